/*
 * Loads the data for the activity introduction screen. fetchInfo posts the logged-in session to
 * the server, caches the raw reply per user and parses it; getCachedInfo parses the cached copy
 * for a quick first display. Both go through parseInfo, which flattens the reply into one map:
 * rolling text lines, up to three numbered menu entries, review text and activity names. A null
 * map means there is no data, the reply failed, or the JSON was malformed.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.model;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.v2modules.v2talhome.data.TalentHomeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityInfoModel extends TalentHomeParser {

	public ActivityInfoModel(Context context) {
		super(context);

	}

	/**
	 * Reads under the same key that fetchInfo writes, so it parses the last non-empty download, or
	 * returns null if there is none.
	 */
	public Map<String, Object> getCachedInfo() {
		// 1、生成本地key
		String localKey = getLocalKey("getHrLoginedData", null);
		// 2、读取本地数据
		String json = getFromLocalWithUserFlag(localKey);
		return StringUtils.isEmpty(json) ? null : parseInfo(json);
	}

	public Map<String, Object> fetchInfo() {

		String url = "https://app.careers.example/mobile/mod205/activity/activityIntroductionC.do";
		// 1、组织请求参数
		UrlParams.Builder b = UrlParams.newBuilder().put(
				BaseApplication.loginAccount, BaseApplication.sessionId);
		String param = b.toString();

		String json = HttpUtil.post(url, param);

		// 2、生成本地key,存储到本地
		Map<String, Object> map = null;
		// Any non-empty reply is cached before parsing, including one whose success flag is false;
		// getCachedInfo will then also parse that copy to null.
		if (!StringUtils.isEmpty(json)) {
			String key = getLocalKey("getHrLoginedData", null);
			storeToLocalWithUserFlag(key, json);
			// 3、分析json
			map = parseInfo(json);
		}
		return map;
	}

	private Map<String, Object> parseInfo(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		ArrayList<String> rollInfoArr = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean success = jsonObject.optBoolean("success");
			// optBoolean yields false when success is missing, so such replies give null as well.
			if (success != true) {
				map = null;
			} else {
				JSONObject content = jsonObject.getJSONObject("content");
				JSONObject activityTitle = JsonUtils.getJSONObject(content,
						"activityTitle", null);
				JSONArray rollInfo = JsonUtils.getJSONArray(content, "rollInfo",
						new JSONArray());

				for (int i = 0; i < rollInfo.length(); i++) {
					String roll = rollInfo.getString(i);
					rollInfoArr.add(roll);

				}
				JSONArray menuarr = JsonUtils.getJSONArray(content, "menu",
						new JSONArray());

				for (int i = 0; i < menuarr.length(); i++) {
					JSONObject object = menuarr.getJSONObject(i);
					String menuName = JsonUtils.getString(object, "menuName",
							null);
					String menuPath = JsonUtils.getString(object, "menuPath",
							null);
					// Server menu entries take slots 0, 1, 2 and onward in array order, and
					// menuPath is stored here as a String.
					map.put("menuName" + i, menuName);
					
					map.put("menuPath" + i, menuPath);
				}
				JSONObject wonderfulReview = JsonUtils.getJSONObject(content,
						"wonderfulReview", null);

				String activity = JsonUtils.getString(activityTitle,
						"activity", null);
				String activityName = JsonUtils.getString(activityTitle,
						"activityName", "stub");
				String desc = JsonUtils.getString(wonderfulReview, "desc",
						"暂没有活动描述");
				String location = JsonUtils.getString(wonderfulReview,
						"location", null);
				String title = JsonUtils.getString(wonderfulReview, "title",
						null);
				// menu: fill the remaining of the three slots with built-in entries
				int index = menuarr.length() - 1;

				// index is the last slot the server filled. Example: one server entry gives index
				// 0, so slots 1 and 2 get built-in names and Drawable icons. No entries give index
				// -1, and all three slots are filled. Three or more entries leave nothing to fill.
				// Anything reading menuPath must therefore accept either a String or a Drawable.
				if (index < 2) {
					for (int i = index + 1; i < 3; i++) {
						switch (i) {
						case 0:
							map.put("menuName" + i, "名师学堂");
							map.put("menuPath" + i, context.getResources().getDrawable(R.drawable.mingshi_2x));
							break;
						case 1:
							map.put("menuName" + i, "双选会");
							map.put("menuPath" + i, context.getResources().getDrawable(R.drawable.shuangxuan_2x));
							break;
						case 2:
							map.put("menuName" + i, "涨知识");
							map.put("menuPath" + i, context.getResources().getDrawable(R.drawable.zhangzhishi_2x));
							break;
						}
					}
				}

				map.put("rollInfo", rollInfoArr);
				map.put("activity", activity);
				map.put("location", location);
				
				// Example: title "Day" with desc "Recap" gives "Day\nRecap". With no title only
				// desc is shown, and desc falls back to a fixed placeholder. ActivityInfoAdapter
				// binds this key.
				map.put("titledesc", (title == null ? "" : title + "\n") + desc);
				map.put("activityName", activityName);
			}

		} catch (JSONException e) {
			map=null;
			e.printStackTrace();
		}
		return map;
	}
}
