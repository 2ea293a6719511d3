/*
 * Sends an edited company profile to the server and reduces the reply to a success flag and, on
 * failure, a message. editEntp serializes the caller's ParamsMap through a loopj RequestParams and
 * appends it after the login fields from BaseApplication.
 */
package com.valberix.mobile.android.modules.hpost.company;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntpEditModel extends BaseModel {
	public EntpEditModel(Context context) {
		super(context);
	}

	/**
	 * If the JSON fails to parse, the map comes back empty with no success key. On a failed reply,
	 * msg holds the server text or the 保存失败 default.
	 */
	private Map<String,Object> parseResult(String jsonText) {
		Map<String,Object> map = new HashMap<String, Object>();
		try{
			JSONObject jsonObject = new JSONObject(jsonText);
			
			boolean success = jsonObject.optBoolean("success", false);

			if(!success){
				String msg = jsonObject.optString("msg", "保存失败");
				map.put("msg", msg);
			}
			map.put("success",success);

		} catch (JSONException e){
			e.printStackTrace();
		}
		return map;
	}

	public Map<String,Object> editEntp(ParamsMap smap) {
		RequestParams param1 = new RequestParams();
		smap.fillRequestParams(param1);
		String str = param1.toString();

		String params = UrlParams.newBuilder().put(
				BaseApplication.loginAccount,
				BaseApplication.sessionId).toString();
		
		String strurl = "https://app.jobsite.example/mobile/mod106/entp/editEntp.do";

		// The string form of the edited fields is joined to the login fields with an ampersand
		// into one parameter string, and an empty reply gives null.
		String jsonText = HttpUtil.request(strurl, params + "&" +str);
		
		if (StringUtils.isEmpty(jsonText))
			return null;
		
		return parseResult(jsonText);

	}
	
	
	

}
