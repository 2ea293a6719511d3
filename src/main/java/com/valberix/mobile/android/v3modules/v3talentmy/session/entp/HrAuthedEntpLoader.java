/*
 * Asks the server for the enterprise linked to a user and turns the JSON reply into a map.
 * fetchAuthedEntp builds the query from the login account and session pair plus the userId, sends
 * it through HttpUtil.request, and passes any non-empty reply to parseAuthResult. A returned map
 * holds success, plus msg on failure or entpId on success; null means no reply or an unreadable
 * one.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.session.entp;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.model.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HrAuthedEntpLoader extends BaseModel {
	
	public HrAuthedEntpLoader(Context context) {
		super(context);
	}
	
	/**
	 * @return the parsed result, or null if the response is empty or cannot be parsed
	 */
	public Map<String, Object> fetchAuthedEntp(String userId) {
		// The first pair uses the login account value as its key and the session id as its value.
		String param = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("userId", userId).toString();
		String url = "https://app.jobportal.example/mobile/mod205/entp/hrAuthedEntp.do";
		String json = HttpUtil.request(url, param);
		if (StringUtils.isEmpty((CharSequence) json)) {
			return null;
		}
		return parseAuthResult(json);
	}
	
	private Map<String, Object> parseAuthResult(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jo = new JSONObject(json);
			// A reply without a success field counts as a failure.
			boolean success = jo.optBoolean("success", false);
			map.put("success", success);
			if (!success) {
				// getString throws when msg is absent, so a failure reply without msg yields null
				// instead of a map.
				String msg = jo.getString("msg");
				map.put("msg", msg);
			} else {
				// Likewise, a success reply lacking content or content.entpId makes the whole
				// result null.
				String entpId = jo.getJSONObject("content").getString("entpId");
				map.put("entpId", entpId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

}
