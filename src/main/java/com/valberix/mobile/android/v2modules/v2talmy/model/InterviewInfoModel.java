/*
 * Fetches the interview details for the recruitment record whose id the opening activity passed
 * in. It posts that id with the session pair, then copies sixteen fields of the reply's "content"
 * object into a flat map of strings. An empty response, a false "success" or bad JSON gives null.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewInfoModel extends ShareModel {

	public InterviewInfoModel(Context context) {
		super(context);
	}

	/**
	 * 获取面试信息
	 * 
	 * @return
	 */
	public Map<String, Object> getInterviewInfo() {
		// The id comes from the parameters the calling activity was started with, so this model
		// only works once those are in place.
		String recruitId = getActivityParamString("recruitId");
		String url = "https://app.jobsite.example/mobile/mod200/jobchance/getInterviewInfo.do";
		String paramsStr = UrlParams.newBuilder().put(
				BaseApplication.loginAccount, BaseApplication.sessionId).put("recruitId",
				recruitId).toString();
		String result = HttpUtil.post(url, paramsStr);
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseInterviewInfo(result);
	}

	/**
	 * 解析面试信息
	 * 
	 * @param jsonstr
	 * @return
	 */
	private Map<String, Object> parseInterviewInfo(String jsonstr) {
		Map<String, Object> mapChance = null;
		try {
			JSONObject jRoot = new JSONObject(jsonstr);
			// A missing "success" reads as false, which makes the parser return null.
			boolean success = jRoot.optBoolean("success");
			if (success) {
				// A missing "content" object throws here and ends in the catch, which returns
				// null.
				JSONObject jInterviewInfo = jRoot.getJSONObject("content");
				// Any missing field inside "content" becomes an empty string rather than failing
				// the parse.
				String status = JsonUtils.getString(jInterviewInfo, "status",
						"");
				String adjustIviewTime = JsonUtils.getString(jInterviewInfo,
						"adjustIviewTime", "");
				String adjustRole = JsonUtils.getString(jInterviewInfo,
						"adjustRole", "");
				String id = JsonUtils.getString(jInterviewInfo, "id", "");
				String iviewPhone = JsonUtils.getString(jInterviewInfo,
						"iviewPhone", "");
				String iviewContacts = JsonUtils.getString(jInterviewInfo,
						"iviewContacts", "");
				String iviewPlace = JsonUtils.getString(jInterviewInfo,
						"iviewPlace", "");
				String recruitCode = JsonUtils.getString(jInterviewInfo,
						"recruitCode", "");
				String iviewTime = JsonUtils.getString(jInterviewInfo,
						"iviewTime", "");
				String post = JsonUtils.getString(jInterviewInfo, "post", "");
				String postEntpId = JsonUtils.getString(jInterviewInfo,
						"postEntpId", "");
				String postName = JsonUtils.getString(jInterviewInfo,
						"postName", "");
				String recruitId = JsonUtils.getString(jInterviewInfo,
						"recruitId", "");
				String remarks = JsonUtils.getString(jInterviewInfo, "remarks",
						"");
				String sendTime = JsonUtils.getString(jInterviewInfo,
						"sendTime", "");
				String postEntpName = JsonUtils.getString(jInterviewInfo, "postEntpName", "");
				
				// The map is created only on success, so callers must treat null as "no interview
				// data".
				mapChance = new HashMap<String, Object>();
				mapChance.put("adjustIviewTime", adjustIviewTime);
				mapChance.put("adjustRole", adjustRole);
				mapChance.put("id", id);
				mapChance.put("iviewContacts", iviewContacts);
				mapChance.put("iviewPhone", iviewPhone);
				mapChance.put("iviewPlace", iviewPlace);
				mapChance.put("iviewTime", iviewTime);
				mapChance.put("post", post);
				mapChance.put("postEntpId", postEntpId);
				mapChance.put("postEntpName", postEntpName);
				mapChance.put("postName", postName);
				mapChance.put("recruitCode", recruitCode);
				mapChance.put("recruitId", recruitId);
				mapChance.put("remarks", remarks);
				mapChance.put("sendTime", sendTime);
				mapChance.put("status", status);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return mapChance;
	}
	
}
