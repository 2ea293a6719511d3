/*
 * Shared base that turns a login or registration JSON reply into a map, used by LoginModel and
 * RegisterModel.
 */
package com.valberix.mobile.android.modules.login.api;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.launch.UserManager;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseParser extends BaseModel{

	public LoginResponseParser(Context context) {
		super(context);
	}

	protected Map<String,Object> parseLoginResult(String jsonText){
		JSONObject requestResult;
		try {
			requestResult = new JSONObject(jsonText);
			Map<String,Object> map=new HashMap<String,Object>();
			// get throws when "success" is absent, so such a reply returns null instead of a map.
			boolean success= DataUtils.toBoolean(requestResult.get("success"));

			if(success){
				// optJSONObject yields null when content is missing, and that null is passed on to
				// parseUser.
				JSONObject contentObject=requestResult.optJSONObject("content");
				UserInfo user = UserManager.getInstance().parseUser(contentObject);
				map.put("success",true);

				// Both default to 0 so the map always carries them, even when no user was parsed.
				int resumeState=0,userRegType=0;
				if (user != null) {
					resumeState = user.getResumeState();
					userRegType = user.getUserRegType();
				}

				// On success the "user" key is always present, with a null value when parsing gave
				// no user.
				if (user != null)
					map.put("user", user);
				else
					map.put("user", null);
				map.put("resumeState", resumeState);
				map.put("userRegType", userRegType);
			}else{
				// Falls back to a fixed failure text when the reply carries no msg.
				String msg=requestResult.optString("msg","登录失败");
				map.put("success",false);
				map.put("msg",msg);
			}
			return map;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Reached only after a JSONException, so callers must handle null as well as a map with
		// success false.
		return null;
	}
}
