/*
 * Pages through a second activity list the same way. refresh resets to page 1, loadNextPage steps
 * forward and steps back when the fetch fails, and each call POSTs session, page and size. A page
 * parsed to a non-null list is cached under a key of page, size and the tag jyjxy, and loadCached
 * parses the entry for the current page.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithoutJxyActivityListModel extends ShareModel {

	public WithoutJxyActivityListModel(Context context) {
		super(context);
	}
	
	/**
	 * currentPage feeds both the request and the cache key, so loadCached after loadNextPage reads
	 * the newer page. pageSize is never changed here.
	 */
	private int currentPage=1;
	private int pageSize=10;
	
	
	public List<Map<String, Object>> refresh() {
		currentPage = 1;
		return fetchPage();
	}

	public List<Map<String, Object>> loadNextPage() {
		// Advance first so fetchPage sends the next page number. Undo on null so the same page is
		// asked for again.
		currentPage++;
		List<Map<String, Object>> list = fetchPage();
		if (list == null) {
			currentPage--;
		}
		return list;
	}
	
	public List<Map<String, Object>> loadCached() {
		String localKey = getLocalKey("getData",
				new String[]{""+currentPage,""+ pageSize,"jyjxy"});
		String json = getFromLocalWithUserFlag(localKey);
		return StringUtils.isEmpty(json) ? null : parseList(json);
	}
	
	private List<Map<String, Object>> fetchPage() {
		String url="https://app.campus.example/mobile/mod205/activity/withoutJXYListB.do";
		UrlParams.Builder params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount,BaseApplication.sessionId)
				.putInt("pageNow", currentPage).putInt("pagePerRow", pageSize);
		final String param = params.toString();
		String json = HttpUtil.post(url, param);

		String localKey = getLocalKey("getData", new String[]{""+currentPage,""+ pageSize,"jyjxy"});
		List<Map<String, Object>> list = StringUtils.isEmpty(json) ? null : parseList(json);
		// Only a parsed list is stored, so a failure leaves the previous cache entry for this page
		// in place.
		if (list != null) {
			storeToLocalWithUserFlag(localKey, json);
		}
		return list;

	}
	
	
	private List<Map<String, Object>> parseList(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JSONObject jobj, content, jsonObject;
		JSONArray listArray;
		try {
			jobj = new JSONObject(json);
			// A missing success field throws and the catch returns null, as does success false.
			boolean success = jobj.getBoolean("success");
			if (!success) {
				list = null;
			} else {
				content = jobj.getJSONObject("content");
				listArray = content.getJSONArray("list");
				for (int i = 0; i < listArray.length(); i++) {
					jsonObject = listArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					String s_activityIcon = jsonObject.optString("s_activityIcon", "");
					String activityIntactId = jsonObject.optString("activityIntactId", "");
					String activityName = jsonObject.optString("activityName", "");
					// Counts default to an empty string here, like every other field, and
					// registrationSum is stored as it arrives, without a suffix.
					String commSum = jsonObject.optString("commSum", "");
					String id = jsonObject.optString("id", "");
					String activityId = jsonObject.optString("activityId", "");
					String praiseSum = jsonObject.optString("praiseSum", "");
					String registrationSum = jsonObject.optString("registrationSum", "");
					String s_startTime = jsonObject.optString("s_startTime", "");
					map.put("s_activityIcon", s_activityIcon);
					map.put("activityName", activityName);
					map.put("activityIntactId", activityIntactId);
					map.put("commSum", commSum);
					map.put("id", id);
					map.put("activityId", activityId);
					map.put("praiseSum", praiseSum);
					map.put("registrationSum", registrationSum);
					map.put("s_startTime", s_startTime);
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
