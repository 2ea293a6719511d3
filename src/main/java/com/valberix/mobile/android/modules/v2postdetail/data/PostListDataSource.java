/*
 * Fetches job posts as lists of flat maps for list views. It can return every post of one company,
 * or the posts of one user page by page. All fetches share parsePostList, which copies a few
 * fields from each item and fills in fixed fallback texts. pageIndex is the shared paging cursor:
 * both first-page fetches reset it to 1 and fetchNextUserPosts advances it. The next-page call
 * therefore assumes fetchUserPosts has already run for the same user.
 */
package com.valberix.mobile.android.modules.v2postdetail.data;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostListDataSource extends BaseModel {

	/**
	 * The page last requested, starting at 1. A failed next-page fetch rolls it back, so a retry
	 * asks for the same page again.
	 */
	private int pageIndex = 1;

	public PostListDataSource(Context context) {
		super(context);
	}

	/**
	 * Always requests page 1 with 10 rows, and returns null when the reply is empty.
	 */
	public List<Map<String, Object>> fetchCompanyPosts(String entpId) {
		// 获取连接
		pageIndex = 1;
		String url = "https://mobile.hiring.example/mobile/mod200/post/entpPostList.do";
		String param1 = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("entpId", entpId).add("type", "1").add("pageNow", pageIndex)
				.add("pagePerRow", "10").toString();
		String json = HttpUtil.request(url, param1);
		return StringUtils.isEmpty(json) ? null : parsePostList(json);
	}

	/**
	 * Returns null when content is missing, or when page or list is absent, because getJSONObject
	 * and getJSONArray throw. An empty list array gives an empty list, not null.
	 */
	private List<Map<String, Object>> parsePostList(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(json);
			JSONObject content = jobj.optJSONObject("content");
			if (content == null)
				return null;
			JSONObject page = content.getJSONObject("page");
			// The page's totalCount is copied into every row map, so a view can read the total
			// from any item.
			String totalCount = JsonUtils.getString(page, "totalCount", "0");

			JSONArray listJson = content.getJSONArray("list");
			for (int i = 0; i < listJson.length(); i++) {
				JSONObject object = listJson.getJSONObject(i);
				// A missing salary, work type, experience or city falls back to a fixed default
				// text rather than an empty string.
				String postSalary = JsonUtils.getString(object, "postSalary",
						"面议");
				String postName = JsonUtils.getString(object, "postName", "");
				String postWorktype = JsonUtils.getString(object,
						"postWorktype", "全职");
				String reqJobExp = JsonUtils.getString(object, "reqJobExp",
						"1-3年");
				String postCity = JsonUtils.getString(object, "postCity",
						"北京");
				String postId = JsonUtils.getString(object, "postId", "");
				String entpId = JsonUtils.getString(object, "entpId", "");

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("postName", postName);
				map.put("entpId", entpId);
				map.put("postSalary", postSalary);
				map.put("postWorktype", postWorktype);
				map.put("reqJobExp", reqJobExp);
				map.put("postCity", postCity);
				map.put("postId", postId);
				map.put("totalCount", totalCount);
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Resets to page 1 with 6 rows per page, the same page size fetchNextUserPosts uses, so
	 * consecutive pages line up.
	 */
	public List<Map<String, Object>> fetchUserPosts(String userId) {
		// 获取连接
		pageIndex = 1;
		String url = "https://mobile.hiring.example/mobile/mod200/post/getUserPostLists.do";

		String param1 = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("hrUserId", userId).add("pageNow", pageIndex)
				.add("pagePerRow", "6").toString();
		String json = HttpUtil.request(url, param1);
		return StringUtils.isEmpty(json) ? null : parsePostList(json);
	}

	/**
	 * Advances pageIndex before the request and undoes the step when the reply is empty or cannot
	 * be parsed. Starting from page 1, a failure sends page 2 and leaves pageIndex at 1, while a
	 * success leaves it at 2.
	 */
	public List<Map<String, Object>> fetchNextUserPosts(String userId) {
		// 获取连接
		pageIndex++;
		String url = "https://mobile.hiring.example/mobile/mod200/post/getUserPostLists.do";

		String param1 = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("hrUserId", userId).add("pageNow", pageIndex)
				.add("pagePerRow", "6").toString();
		String json = HttpUtil.request(url, param1);
		List<Map<String, Object>> list = StringUtils.isEmpty(json) ? null : parsePostList(json);
		if (list == null) {
			pageIndex--;
		}
		return list;
	}

}
