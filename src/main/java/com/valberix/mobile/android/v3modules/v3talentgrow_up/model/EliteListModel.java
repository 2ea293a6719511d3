/*
 * Pages through the elite activity list in the same way. refresh resets to page one, loadNextPage
 * advances and steps back when a page fails, and only a successful page one is cached per user for
 * loadCached. parseList turns each list entry into a map of strings for EliteListAdapter: counts
 * default to "0" and the registration count carries a display label.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.model.base.ShareModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EliteListModel extends ShareModel {

	/**
	 * The current page, counting from 1, sent as pageNow; each request asks for pageSize12 rows.
	 */
	private int pageNo = 1;
	private int pageSize12 = 10;

	public EliteListModel(Context context) {
		super(context);
	}

	public List<Map<String, Object>> refresh() {
		pageNo = 1;
		return fetchPage();
	}

	public List<Map<String, Object>> loadNextPage() {
		pageNo++;
		List<Map<String, Object>> list = fetchPage();
		// A null page means failure, so the counter is undone and the same page is asked for next
		// time. An empty page keeps the advance, and EliteListAdapter reads that as the end.
		if (list == null) {
			pageNo--;
		}
		return list;
	}

	public List<Map<String, Object>> loadCached() {
		// Must match the key fetchPage stores under, or the cached first page would never be
		// found.
		String localKey = getLocalKey("getData", new String[] { "1" });
		String json = getFromLocalWithUserFlag(localKey);
		return StringUtils.isEmpty(json) ? null : parseList(json);

	}

	private List<Map<String, Object>> fetchPage() {
		String url = "https://app.careers.example/mobile/mod205/activity/listJyjxyC.do";
		UrlParams.Builder params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putInt("pageNow", pageNo)
				.putInt("pagePerRow", pageSize12);
		String param = params.toString();

		String json = HttpUtil.post(url, param);

		String localKey = getLocalKey("getData", new String[] { "1" });

		// parse
		List<Map<String, Object>> list = StringUtils.isEmpty(json) ? null : parseList(json);
		// Later pages are never cached, so the stored copy is always page one.
		if (list != null && pageNo == 1) {
			storeToLocalWithUserFlag(localKey, json);
		}
		return list;
	}

	private List<Map<String, Object>> parseList(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(json);
			boolean success = jobj.getBoolean("success");
			if (success != true) {
				list = null;
			} else {
				JSONObject content = jobj.getJSONObject("content");
				JSONArray listArray = content.getJSONArray("list");
				for (int i = 0; i < listArray.length(); i++) {

					JSONObject jsonObject = listArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();

					String activityId = jsonObject.optString("activityId","");
					String activityIntactId = jsonObject.optString(
							"activityIntactId","");
					String activityName = jsonObject.optString("activityName","");
					// Counts default to "0" rather than an empty string, so missing counts still
					// show a number.
					String commSum = jsonObject.optString("commSum","0");
					String id = jsonObject.optString("id","");
					String praiseSum = jsonObject.optString("praiseSum","0");
					String registrationSum = jsonObject.optString(
							"registrationSum","0");
					String s_activityIcon = jsonObject.optString(
							"s_activityIcon","");
					String s_endTime = jsonObject.optString("s_endTime","");
					String s_startTime = jsonObject.optString("s_startTime","");
					String subtitle = jsonObject.optString("subtitle","");

					map.put("activityId", activityId);
					map.put("activityIntactId", activityIntactId);
					map.put("activityName", activityName);
					map.put("commSum", commSum);
					map.put("id", id);
					map.put("praiseSum", praiseSum);
					// Example: a registrationSum of 12 becomes "12" followed by the
					// registered-count label, and a missing one becomes "0" with the same label.
					map.put("registrationSum", registrationSum + "人已报名");
					map.put("s_activityIcon", s_activityIcon);
					map.put("s_endTime", s_endTime);
					map.put("s_startTime", s_startTime);
					map.put("subtitle", subtitle);
					list.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
