/*
 * Wraps three session-authenticated requests to the recruiting backend and turns each JSON reply
 * into a flat map for callers. Every public method builds a form parameter string whose first pair
 * uses the logged-in account value as key and the session id as value. It sends that string with
 * HttpUtil.request and returns null when the reply is empty. The video-count and custom-post
 * replies are read by private parsers, which also return null when success is false or absent, or
 * when the JSON cannot be parsed. The customize reply goes through the inherited parseResult
 * instead.
 */
package com.valberix.mobile.android.v3modules.v3hrhome.data;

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

public class RecruitRepository extends ShareModel {

	public RecruitRepository(Context context) {
		super(context);
	}

	/**
	 * 定制人才
	 */
	public Map<String, Object> customizeTalent(String postId) {
		// The two message strings are handed to the inherited parseResult, so the keys of the
		// returned map are whatever that helper produces.
		String url = "https://app.talenthub.example/mobile/mod205/post/setPostCustom.do";
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("postId", postId).toString();
		String json = HttpUtil.request(url, param);
		return StringUtils.isEmpty(json) ? null : parseResult(json, "定制人才成功",
				"定制人才失败");
	}

	public Map<String, Object> getVideoCount() {
		String url = "https://app.talenthub.example/mobile/mod205/recruit/getVideoIviewCountB.do";
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		String json = HttpUtil.request(url, param);
		// On success the result is a one-entry map whose count key holds the content field read as
		// a string.
		return StringUtils.isEmpty(json) ? null : parseVideoCount(json);
	}

	public Map<String, Object> loadCustomPost() {
		String url = "https://app.talenthub.example/mobile/mod205/post/getCustomPost.do";
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		String json = HttpUtil.request(url, param);
		return StringUtils.isEmpty(json) ? null : parseCustomPost(json);
	}

	private Map<String, Object> parseVideoCount(String json) {
		Map<String, Object> data = null;
		try {
			JSONObject object = new JSONObject(json);
			// A missing success flag counts as false, so such a reply yields null rather than an
			// empty map.
			boolean success = object.optBoolean("success", false);
			if (success) {
				// With null as the fallback, a successful reply without content still yields a
				// non-null map, whose count is null.
				String count = JsonUtils.getString(object,
						"content", null);
				data = new HashMap<String, Object>();
				data.put("count", count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	private Map<String, Object> parseCustomPost(String json) {
		Map<String, Object> data = null;
		try {
			JSONObject object = new JSONObject(json);
			boolean success = object.optBoolean("success", false);
			if (success) {
				// All eight fields below are read from this one content object, each with a null
				// fallback.
				JSONObject jsonObject = JsonUtils.getJSONObject(object,
						"content", null);
				String postCatgCode = JsonUtils.getString(jsonObject,
						"postCatgCode", null);

				String id = JsonUtils.getString(jsonObject, "id", null);
				String postCity = JsonUtils.getString(jsonObject, "postCity",
						null);
				String postName = JsonUtils.getString(jsonObject, "postName",
						null);
				String postSalary = JsonUtils.getString(jsonObject,
						"postSalary", null);
				String postWorktype = JsonUtils.getString(jsonObject,
						"postWorktype", null);
				String reqAcademic = JsonUtils.getString(jsonObject,
						"reqAcademic", null);
				String reqJobExp = JsonUtils.getString(jsonObject, "reqJobExp",
						null);

				data = new HashMap<String, Object>();
				data.put("postCatgCode", postCatgCode);
				// The server field id is exposed under the key postId, the same name
				// customizeTalent sends as its parameter.
				data.put("postId", id);
				data.put("postCity", postCity);
				data.put("postName", postName);
				data.put("postSalary", postSalary);
				data.put("postWorktype", postWorktype);
				data.put("reqAcademic", reqAcademic);
				data.put("reqJobExp", reqJobExp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
