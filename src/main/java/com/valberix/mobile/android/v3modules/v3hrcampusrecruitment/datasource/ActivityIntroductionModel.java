/*
 * Loads the activity introduction by POSTing the login account and session id, then stores any
 * non-empty reply under a per-user local key and parses it into one flat map. loadCached reads the
 * same key, so it returns the last stored reply parsed the same way, or null when nothing is
 * stored. Both paths go through parseIntroduction, so a cached reply and a fresh one yield maps of
 * the same shape.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.v2modules.v2talhome.data.TalentHomeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIntroductionModel extends
		TalentHomeParser {

	public ActivityIntroductionModel(Context context) {
		super(context);
	}

	public Map<String, Object> loadCached() {
		String localKey = getLocalKey("getData",null);
		String json = getFromLocalWithUserFlag(localKey);
		return StringUtils.isEmpty(json) ? null : parseIntroduction(json);
	}

	public Map<String, Object> fetchIntroduction() {
		String url = "https://app.campus.example/mobile/mod205/activity/activityIntroductionB.do";
		String param = UrlParams
				.newBuilder()
				.put(BaseApplication.loginAccount,BaseApplication.sessionId)
				.toString();
		String json = HttpUtil.post(url, param);
		// The reply is stored before it is parsed. A reply with success false or bad JSON
		// therefore still replaces the cache, and a later loadCached returns null for it.
		if (!StringUtils.isEmpty(json)) {
			String localKey = getLocalKey("getData", null);
			storeToLocalWithUserFlag(localKey, json);
		}else{
			return null;
		}
		return parseIntroduction(json);
	}
	
	/**
	 * Returns null when success is false or missing, or when a JSONException is thrown, such as
	 * when content is absent. Otherwise the map holds menuName0, menuPath0 and so on, plus
	 * rollInfo, activity, location, titledesc and activityName.
	 */
	private Map<String, Object> parseIntroduction(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<String> list = new ArrayList<String>();
		JSONObject jsonObject, content, wonderfulReview;
		JSONArray menuarr, rollInfo;
		try {
			jsonObject = new JSONObject(json);
			boolean success = jsonObject.optBoolean("success");
			if (!success) {
				map = null;
			} else {
				content = jsonObject.getJSONObject("content");
				JSONObject activityTitle = JsonUtils.getJSONObject(content,
						"activityTitle", (JSONObject)null);
				rollInfo = JsonUtils.getJSONArray(content, "rollInfo", new JSONArray());
				for (int i = 0; i < rollInfo.length(); i++) {
					String str = rollInfo.getString(i);
					list.add(str);
				}
				menuarr = JsonUtils.getJSONArray(content, "menu", new JSONArray());
				for (int i = 0; i < menuarr.length(); i++) {
					JSONObject object = menuarr.getJSONObject(i);
					String menuName = JsonUtils.getString(object, "menuName", "stub");
					String menuPath = JsonUtils.getString(object, "menuPath", "stub");
					map.put("menuName" + i, menuName);
					map.put("menuPath" + i, menuPath);
				}
				wonderfulReview = JsonUtils.getJSONObject(content,
						"wonderfulReview", (JSONObject)null);
				String activity = JsonUtils.getString(activityTitle, "activity", (String)null);
				
				String activityName = JsonUtils.getString(activityTitle, "activityName", "stub");
					
				
				
				
				String desc = JsonUtils.getString(wonderfulReview, "desc", "暂没有活动描述");
				String location = JsonUtils.getString(wonderfulReview, "location", (String)null);
				String title = JsonUtils.getString(wonderfulReview, "title", (String)null);
				int length = menuarr.length() - 1;
				//查看menu
				if (length < 2) {
					for (int i = length + 1; i < 3; i++) {
						switch (i) {
						case 0:
							map.put("menuName" + i, "名师学堂");
							map.put("menuPath" + i,
									context.getResources().getDrawable(R.drawable.mingshi_2x));
							break;
						case 1:
							map.put("menuName" + i, "双选会");
							map.put("menuPath" + i,
									context.getResources().getDrawable(R.drawable.shuangxuan_2x));
							break;
						}
					}
				}
				map.put("rollInfo", list);
				map.put("activity", activity);
				map.put("location", location);
				// With a title, this is the title, a newline, then desc. Without one it is desc
				// alone, which defaults to 暂没有活动描述.
				map.put("titledesc", (title == null ? "" : title + "\n") + desc);
				map.put("activityName", activityName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}
}
