/*
 * Pages through the knowledge list for the current user. refresh resets to page 1, loadNextPage
 * advances one page and steps back if the request fails, and getCachedList reads the stored copy
 * of the current page. requestList posts the account/session pair with page number and size, and
 * caches the raw JSON, keyed by page and size, only when parsing produced a list. pageNow is
 * shared by these calls, so the cached read returns whichever page was last kept.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才精华
 *
 */
public class KnowledgeListModel extends BaseDataBpo {
	/**
	 * One-based page index, sent to the server and used in the cache key.
	 */
	private int pageNow = 1;
	/**
	 * Page size of 10 rows, used in both the request and the cache key.
	 */
	private int pagePerRow = 10;
	
	public KnowledgeListModel(Context context) {
		super(context);
	}

	public List<Map<String, Object>> refresh() {
		// The reset happens before the request, so pageNow stays at 1 even if the request fails.
		this.pageNow = 1;
		return requestList();
	}
	
	public List<Map<String, Object>> loadNextPage() {
		// Example: on page 2, a failed request moves pageNow to 3 and back to 2, so the next call
		// tries page 3 again.
		this.pageNow++;
		List<Map<String, Object>> list = requestList();
		// Null here covers an empty reply, success=false and a parse error alike.
		if (list == null) {
			this.pageNow--;
		}
		return list;
	}
	
	public List<Map<String, Object>> getCachedList() {
		// The key uses "getData()" plus page and size, for example "1" and "10". It must match the
		// key requestList stores under.
		String localKey = getLocalKey("getData()", new String[]{""+pageNow, ""+pagePerRow});
		String json = getFromLocalWithUserFlag(localKey);
		// Empty cache content is checked first and returns null without parsing.
		return StringUtils.isEmpty(json) ? null :parseList(json);
	}
	/**
	 * 加载人才成长信息
	 */
	private List<Map<String, Object>> requestList() {
		String url = "https://api.service.example/mobile/knowledge/getKnowledgeList.do";
		UrlParams.Builder params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putInt("pageNow",pageNow)
				.putInt("pagePerRow",pagePerRow);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		String localKey = getLocalKey("getData()", new String[]{""+pageNow, ""+pagePerRow});
		List<Map<String, Object>> list = StringUtils.isEmpty(json) ? null :parseList(json);
		// Only parsed replies are cached, so a failed request leaves that page's last good copy
		// untouched.
		if (list != null) {
			storeToLocalWithUserFlag(localKey, json);
		}
		return list;
	}

	private List<Map<String,Object>> parseList(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(json);
			boolean success = jobj.getBoolean("success");
			if (!success) {
				return null;
			} else {
				// A missing content object or list array throws JSONException and makes the whole
				// result null.
				JSONObject content = jobj.getJSONObject("content");
				JSONArray  listArray = content.getJSONArray("list");
				for (int i = 0; i < listArray.length(); i++) {
					 JSONObject jsonObject = listArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					// optString fills absent fields with empty strings, so each item map carries
					// all nine keys.
					String addTime = jsonObject.optString("addTime", "");
					String cover = jsonObject.optString("cover", "");
			        String description = jsonObject.optString("description", "");
			        String id = jsonObject.optString("id", "");
			        String status = jsonObject.optString("status", "");
			        String title = jsonObject.optString("title", "");
			        String updateTime = jsonObject.optString("updateTime", "");
			        String visitUrl = jsonObject.optString("visitUrl", "");
			        String knowledgeId = jsonObject.optString("knowledgeId", "");
					map.put("addTime", addTime);
					map.put("cover", cover);
					map.put("description", description);
					map.put("id", id);
					map.put("status", status);
					map.put("title", title);
					map.put("updateTime", updateTime);
					map.put("visitUrl", visitUrl);
					map.put("knowledgeId", knowledgeId);
					list.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A single unreadable item discards the whole list instead of returning the items
			// parsed so far.
			list = null;
		}
		return list;
	}
}
