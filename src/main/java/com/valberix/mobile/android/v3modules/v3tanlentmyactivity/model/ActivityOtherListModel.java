/*
 * Fetches the user's other activities page by page from a second endpoint, which gets no typeCode.
 * Each JSON reply is parsed into row maps, and the raw reply is cached per page in the user-scoped
 * local store. refresh starts again at page 1, and loadNextPage advances one page and undoes the
 * step when the fetch returns null. loadCached reads the stored reply for whatever page the
 * counter holds. All three share that counter, and both the network path and the cache path go
 * through parseList.
 */
package com.valberix.mobile.android.v3modules.v3tanlentmyactivity.model;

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

public class ActivityOtherListModel extends ShareModel {

	/**
	 * The page last requested, starting at 1. It stays unchanged when a next-page fetch fails.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Evaluated once, at construction, and sent as reqParam with each request.
	 */
	private String reqParam = getActivityParamString("SkipName");
 

	public ActivityOtherListModel(Context context) {
		super(context);
	}

	public List<Map<String, Object>> refresh() {
		// Going back to page 1 first means a following loadNextPage asks for page 2.
		page = 1;
		return fetchPage();
	}

	public List<Map<String, Object>> loadNextPage() {
		// Incremented before fetching. If the fetch for page 4 returns null, the counter goes back
		// to 3, so a retry asks for page 4 again.
		page++;
		List<Map<String, Object>> list = fetchPage();
		if (list == null) {
			page--;
		}
		return list;
	}

	public List<Map<String, Object>> loadCached() {

		// The key holds only page and size, without the jyjxy element that ActivityListModel adds
		// to its key.
		String localKey = getLocalKey("getData", new String[] { "" + page,
				"" + pageSize });
		String json = this.getFromLocalWithUserFlag(localKey);

		// Null when nothing is stored for this page or the stored text fails to parse.
		return StringUtils.isEmpty(json) ? null : parseList(json);
	}

	/**
	 * Same request as ActivityListModel, but to a different endpoint and without typeCode. The raw
	 * response is cached only once it parses.
	 */
	private List<Map<String, Object>> fetchPage() {
		String url = "https://app.jobs-portal.example/mobile/mod205/activity/myActivityWithoutJyxlyC.do";

		// The login account is the key and the session id the value. With page 1 and size 10 this
		// sends pageNow 1 and pagePerRow 10, plus reqParam.
		String param = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putInt("pageNow", page).putInt("pagePerRow", pageSize)
				.put("reqParam", reqParam).toString();

		// The reply body is returned directly, so the caller waits until the request finishes.
		String json = HttpUtil.post(url, param);

		// same key as loadCached, so the stored page can be read back
		String localKey = getLocalKey("getData", new String[] { "" + page,
				"" + pageSize });
		List<Map<String, Object>> list = StringUtils.isEmpty(json) ? null : parseList(json);
		// Only a reply that parses is stored; an empty or failed one keeps this page's cache.
		if (list != null) {
			storeToLocalWithUserFlag(localKey, json);
		}

		return list;
	}

	/**
	 * Returns null if success is false or the body can't be parsed, otherwise a list that may be
	 * empty. Missing item fields become "". A JSONException is logged.
	 */
	private List<Map<String, Object>> parseList(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(json);
			// A missing or non-boolean success field throws, and the catch below maps that to
			// null.
			boolean success = jobj.getBoolean("success");

			if (!success) {
				list = null;
			} else {

				// If content or its list is absent on a success reply, the exception path returns
				// null, not an empty list.
				JSONObject content = jobj.getJSONObject("content");

				JSONArray listArray = content.getJSONArray("list");
				// Every item is copied into a new map with the same eleven keys, so rows keep one
				// shape whether they came from the network or the cache.
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jsonObject = listArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					String s_activityIcon = jsonObject.optString(
							"s_activityIcon", "");
					String activityIntactId = jsonObject.optString(
							"activityIntactId", "");
					String activityName = jsonObject.optString("activityName",
							"");
					String commSum = jsonObject.optString("commSum", "");
					String id = jsonObject.optString("id", "");
					String activityId = jsonObject.optString("activityId", "");
					String praiseSum = jsonObject.optString("praiseSum", "");
					String registrationSum = jsonObject.optString(
							"registrationSum", "");
					String s_startTime = jsonObject.optString("s_startTime", "");
					String s_endTime = jsonObject.optString("s_endTime", "");
					String subtitle = jsonObject.optString("subtitle", "");

					map.put("s_activityIcon", s_activityIcon);
					map.put("activityIntactId", activityIntactId);
					map.put("activityName", activityName);
					map.put("commSum", commSum);
					map.put("id", id);
					map.put("activityId", activityId);
					map.put("praiseSum", praiseSum);
					map.put("s_startTime", s_startTime);
					map.put("registrationSum", registrationSum);
					map.put("s_endTime", s_endTime);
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
