/*
 * Loads a user's school activities in pages of 10 and turns each JSON item into a map for a list
 * view. refreshFirstPage resets to page 1, caches the raw first-page response per user and
 * advances the page counter. loadNextPage requests the page the counter points at and advances it
 * only when parsing returns a list. All three public methods share pageNow, and refreshFirstPage
 * and loadNextPage share parseActivityList.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPageLoader extends ShareModel
{
	public ActivityPageLoader(Context context)
	{
		super(context);
	}

	/**
	 * Holds the next page to request: it reads 2 after a successful refresh, 3 after one
	 * successful loadNextPage, and so on.
	 */
	private int pageNow = 1;

	public List<Map<String, Object>> getCachedList()
	{
		// The key is built from the current pageNow, while refreshFirstPage stores under the
		// page-1 key. The cache is therefore found only while pageNow is 1, that is, before any
		// successful refresh.
		String localKey = this.getLocalKey("getFreshData", new String[] { pageNow + "" });
		String json = getFromLocalWithUserFlag(localKey);
		if (StringUtils.isEmpty(json))
		{
			return null;
		}
		List<Map<String, Object>> activityList = this.parseActivityList(json);
		return activityList;
	}

	public List<Map<String, Object>> refreshFirstPage()
	{
		List<Map<String, Object>> activityList = null;
		this.pageNow = 1;
		String url = "https://app.valberix.com/mobile/mod200/school/userActivityList.do";
		String args = UrlParams.newBuilder().addParam(BaseApplication.loginAccount, BaseApplication.sessionId).addParam("pageNow", this.pageNow)
				.addParam("pagePerRow", "10").toString();
		String json = HttpUtil.request(url, args);
		if (!StringUtils.isEmpty(json))
		{
			// Built after the reset and before the increment, so pageNow is 1 here; the raw
			// response is stored even when its success flag is false.
			String localKey = this.getLocalKey("getFreshData", new String[] { pageNow + "" });
			this.storeToLocalWithUserFlag(localKey, json);
			this.pageNow++;
			activityList = this.parseActivityList(json);
		}
		return activityList;
	}

	public List<Map<String, Object>> loadNextPage()
	{
		List<Map<String, Object>> activityList = null;
		String url = "https://app.valberix.com/mobile/mod200/school/userActivityList.do";
		String args = UrlParams.newBuilder().addParam(BaseApplication.loginAccount, BaseApplication.sessionId).addParam("pageNow", this.pageNow)
				.addParam("pagePerRow", "10").toString();
		String json = HttpUtil.request(url, args);
		// Example: after a refresh pageNow is 2. A parse that returns a list, even an empty one,
		// moves it to 3. A JSON error or an unsuccessful response leaves it at 2, so the same page
		// is requested again.
		if (!StringUtils.isEmpty(json))
		{
			activityList = this.parseActivityList(json);
			if (activityList != null)
			{
				this.pageNow++;
			}
		}
		return activityList;
	}

	private List<Map<String, Object>> parseActivityList(String jsonStr)
	{
		try
		{
			JSONObject json = new JSONObject(jsonStr);
			// A missing or false success flag skips straight to the null return at the end.
			boolean success = JsonUtils.getBoolean(json, "success", false);
			if (success)
			{
				JSONObject content = JsonUtils.getJSONObject(json, "content", null);
				JSONArray activities = JsonUtils.getJSONArray(content, "list", null);
				if (activities == null)
				{
					return null;
				}
				List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
				for (int i = 0; i < activities.length(); i++)
				{
					JSONObject activityJson = (JSONObject) activities.get(i);
					String s_activityIcon = JsonUtils.getString(activityJson, "s_activityIcon", "");
					String activityName = JsonUtils.getString(activityJson, "activityName", "");
					String s_startTime = JsonUtils.getString(activityJson, "s_startTime", "");
					String s_endTime = JsonUtils.getString(activityJson, "s_endTime", "");
					String s_status = JsonUtils.getString(activityJson, "s_status", "");
					String status = JsonUtils.getString(activityJson, "status", "");
					String activityId = JsonUtils.getString(activityJson, "id", "");
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("s_activityIcon", s_activityIcon);
					map.put("activityName", activityName);
					map.put("s_startTime", s_startTime);
					map.put("s_endTime", s_endTime);
					map.put("status", status);
					TextViewStyle style = new TextViewStyle();
					style.setText(s_status);
					// Only status "2" gets #78B549; every other value, including empty, gets red.
					if (!StringUtils.isEmpty(status) && status.equals("2"))
					{
						style.setTextColor("#78B549");
					} else
					{
						style.setTextColor("#ff0000");
					}
					// The display text under s_status is replaced by a styled object, while the
					// raw code under status stays a plain string.
					map.put("s_status", style);
					map.put("activityId", activityId);
					list.add(map);
				}
				return list;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
