/*
 * Fetches share content for one knowledge item. fetchShareInfo posts the session, knowledgeId,
 * sysflag 1 and shareType "09" to the share endpoint and hands the reply to parseShareInfo2, which
 * turns it into a flat map. An empty reply or unparsable JSON yields null, and a failed call
 * yields success false with msg.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.data.loader;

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

/**
 * 职场知识的分享内容
 */
public class KnowledgeDataLoader extends ShareModel {
	
	public KnowledgeDataLoader(Context context) {
		super(context);
	}

	public Map<String, Object> fetchShareInfo(String knowledgeId) {
		String url = "https://api.service.example/mobile/mod200/share/fetchShareInfo.do";
		// The session is sent under the key held in BaseApplication.loginAccount, with sessionId
		// as its value.
		String param = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("knowledgeId",knowledgeId).putInt("sysflag",1)
				.put("shareType","09")
				.toString();
		String json = HttpUtil.post(url, param);
		// An empty reply gives null rather than a failure map, so callers must check for null as
		// well as success.
		return StringUtils.isEmpty(json) ? null : parseShareInfo2(json);
	}


	
	protected Map<String, Object> parseShareInfo2(String json) {
		JSONObject jsonObject;
		Map<String, Object> map = null;
		try {
			jsonObject = new JSONObject(json);
			// A missing success counts as false, so such a reply is reported as failed with its
			// msg, or "" when msg is absent.
			boolean success = jsonObject.optBoolean("success", false);
			map = new HashMap<String, Object>();
			map.put("success", success);
			if (!success) {
				String msg = JsonUtils.getString(jsonObject, "msg", "");
				map.put("msg", msg);
			} else {
				JSONObject content = JsonUtils.getJSONObject(jsonObject,
						"content", (JSONObject) null);
				String pic = JsonUtils.getString(content, "pic", "");
				String title = JsonUtils.getString(content, "title", "");
				// summary falls back to title; e.g. content {title:"A"} gives summary "A", with
				// pic and url left empty.
				String summary = JsonUtils
						.getString(content, "summary", title);
				String url = JsonUtils.getString(content, "url", "");
				map.put("pic", pic);
				map.put("summary", summary);
				map.put("title", title);
				map.put("url", url);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException discards the partly filled map, so the method returns null.
			map = null;
		}
		return map;
	}

}
