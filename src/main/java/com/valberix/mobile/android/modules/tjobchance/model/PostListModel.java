/*
 * Fetches one HR user's job posts page by page and keeps only the published ones, mapped to
 * display fields. loadFirstPage resets both the page cursor and lastRefreshTime, and loadNextPage
 * reuses them, so refresh labels carry over from page to page. loadPage passes straight through to
 * fetchPostPage. That method posts the session, paging values, the uid and a fixed type of 1,
 * returns null on an empty body and parses the text otherwise.
 */
package com.valberix.mobile.android.modules.tjobchance.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 岗位列表数据模型
 * 
 */
public class PostListModel extends BaseModel {

	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Refresh label of the most recent non-expired post seen, kept across pages so expired posts
	 * can borrow it; empty until one appears.
	 */
	private String lastRefreshTime = "";
	public PostListModel(Context context) {
		super(context);
	}

	public List<Map<String, Object>> loadFirstPage(String hrUserId) {
		currentPage = 1;
		// Cleared here so a reload does not reuse a label from the list shown before.
		lastRefreshTime = "";
		List<Map<String, Object>> list = loadPage(1, pageSize, hrUserId);
		currentPage++;
		return list;
	}

	public List<Map<String, Object>> loadNextPage(String hrUserId) {
		List<Map<String, Object>> list = loadPage(currentPage, pageSize, hrUserId);
		// Null means an empty response body, so the cursor stays and the same page is requested
		// again.
		if (list != null) {
			currentPage++;
		}
		return list;
	}

	public List<Map<String, Object>> loadPage(int pageNow, int pageSize, String hrUserId) {
		return fetchPostPage(pageNow, pageSize, hrUserId);
	}

	private List<Map<String, Object>> fetchPostPage(int pageNow, int pageSize, String hrUserId) {
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", pageNow)
				.add("pagePerRow", pageSize)
				.add("uid", hrUserId)
				.add("type", 1)
				.toString();
		String url = "https://app.recruit-portal.example/mobile/mod104/post/postList.do";
		String jesonText = HttpUtil.post(url, param);
		return StringUtils.isEmpty(jesonText) ? null : parsePostList(jesonText);
	}

	private List<Map<String, Object>> parsePostList(String jesonText) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jesonText);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// With null as the fallback, the jList != null guard below ends the loop at once
				// when no list can be read, giving an empty result.
				JSONObject content = JsonUtils.getJSONObject(jsonObject, "content", null);
				JSONArray jList = JsonUtils.getJSONArray(content, "list", null);
				for (int i = 0; jList != null && i < jList.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject obj = (JSONObject) jList.get(i);
					//岗位状态
					String publishStatus = obj.optString("publishStatus");
					// Only posts with publishStatus "1" are kept, so a page can hold fewer than
					// pageSize items, or none.
					if("1".equals(publishStatus)){
						String ivImage = obj.optString("entpLogo"); // 企业logo
						String postName = obj.optString("postName"); // 岗位
						String companyFullName =obj.optString("companyFullName"); // 公司全名
						String companyName = obj.optString("companyName"); // 公司名称
						String postaddr = obj.optString("postWorkplace"); // 工作地点
						String postSalary = obj.optString("postSalary");  //工资
						String experience = obj.optString("reqJobExp");//经验
						String postEdu = obj.optString("reqAcademic");  //学历
						String workType = obj.optString("postWorktype");  //工作性质
						String refreshTime = obj.optString("reflushTime");  //刷新时间
						String id = obj.optString("id");
						
						map.put("experience", experience);
						// An expired post shows the label of the last non-expired one. Example:
						// "3天前" followed by "岗位已过期" gives "3天前" for both; an expired post with
						// none before it since loadFirstPage gets "8天前".
						if("岗位已过期".equals(refreshTime)){
							if(StringUtils.isEmpty(lastRefreshTime)){
								refreshTime = "8天前";
							}else{
								refreshTime = lastRefreshTime;
							}
						}else{
							lastRefreshTime = refreshTime;
						}
						map.put("refreshTime", refreshTime);
						map.put("workType", workType);
						map.put("postEdu", postEdu);
						map.put("ivImage", ivImage);
						map.put("postName", postName);
						// The company key holds the full company name, not the short one.
						map.put("company", companyFullName);
						map.put("postaddr", postaddr);
						map.put("postSalary", postSalary);
						map.put("id", id);
						list.add(map);
					}
				}
			}
		} catch (JSONException e) {
			// Errors are only logged; maps added before the error are still returned.
			e.printStackTrace();
		}
		return list;
	}
}
