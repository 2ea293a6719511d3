/*
 * Wraps a paged list of job posts and the actions on a single post (delete, open or close,
 * refresh), each as a synchronous HTTP POST whose JSON reply is turned into Java values. Every
 * request carries a session pair read from BaseApplication. The page counter is the only state
 * shared between calls. loadFirstPage resets it before loadNextPage moves it forward. Failures
 * come back as null or false, not as exceptions.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.chance.list;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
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

public class PostListModel extends ShareModel {

	/**
	 * Holds the next page number to request. Starts at 1 and rises by one after each fetch that
	 * counts.
	 */
	private int currentPage = 1;// 当前页
	private int pageSize4 = 10;// 每页最大记录数

	public PostListModel(Context paramContext) {
		super(paramContext);
	}

	// 加载第一页
	public List<Map<String, Object>> loadFirstPage() {
		// 第一页
		currentPage = 1;
		// Always asks for page 1. The counter is then set to 2, so the first loadNextPage call
		// asks for page 2.
		List<Map<String, Object>> list = fetchPosts(1, pageSize4);
		// 页码增加
		currentPage++;
		return list;
	}

	public List<Map<String, Object>> loadNextPage() {
		// Asks for the page the counter points to. For example, after loadFirstPage this requests
		// page 2 and leaves the counter at 3.
		List<Map<String, Object>> list = fetchPosts(currentPage, pageSize4);
		// 页码增加
		if (list != null) {
			// The counter only moves on a non-null result, so after a failed request the next call
			// asks for the same page again.
			currentPage++;
		}
		System.out.println(currentPage + "pageNow");
		return list;
	}

	private List<Map<String, Object>> fetchPosts(int pageNow, int pageSize) {
		// The first pair's key and value are both read from BaseApplication fields. pageNow and
		// pagePerRow set the window, for example page 2 with 10 rows per page.
		String parameter = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("pageNow", pageNow).put("pagePerRow", pageSize).toString();
		String url = "https://app.recruit.example/mobile/mod200/post/mngPostList.do";
		String resultJson = HttpUtil.post(url, parameter);
		// An empty reply yields null, which loadNextPage reads as "do not advance".
		if (StringUtils.isEmpty(resultJson)) {
			return null;
		}
		return parsePostList(resultJson);
	}

	private List<Map<String, Object>> parsePostList(String postListJson) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(postListJson);
			// A missing success flag counts as false, so the whole result becomes null, not an
			// empty list.
			boolean success = jsonObj.optBoolean("success", false);
			if (!success) {
				list = null;
			} else {
				JSONObject content = jsonObj.optJSONObject("content");
				JSONArray list2 = content.optJSONArray("list");
				// A success reply with an empty array gives an empty, non-null list.
				for (int i = 0; i < list2.length(); i++) {
					JSONObject jobj = (JSONObject) list2.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					String postCity = JsonUtils.getString(jobj, "postCity", "");
					String entpId = JsonUtils.getString(jobj, "entpId", "");
					String postId = JsonUtils.getString(jobj, "postId", "");
					String postName = JsonUtils.getString(jobj, "postName", "");
					String postSalary = JsonUtils.getString(jobj, "postSalary",
							"");
					String postStatus = JsonUtils.getString(jobj, "postStatus",
							"");
					String postAuditStatus = JsonUtils.getString(jobj,
							"postAuditStatus", "");
					String postWorktype = JsonUtils.getString(jobj,
							"postWorktype", "");
					String recruitNum = JsonUtils.getString(jobj, "recruitNum",
							"");
					String refTimeBefFmt = JsonUtils.getString(jobj,
							"refTimeBefFmt", "");
					String refTimeFmt = JsonUtils.getString(jobj, "refTimeFmt",
							"");
					String reqAcademic = JsonUtils.getString(jobj,
							"reqAcademic", "");
					String reqJobExp = JsonUtils.getString(jobj, "reqJobExp",
							"");
					String updateTimeFmt = JsonUtils.getString(jobj,
							"updateTimeFmt", "");
					String s_postAuditStatus = JsonUtils.getString(jobj,
							"s_postAuditStatus", "");
					int publishStatus = JsonUtils.getInt(jobj, "publishStatus", 0);
					int postEnableStatus = JsonUtils.getInt(jobj, "postEnableStatus", 0);
					// Values other than 0 or 1 match no case, so status keeps this false. For
					// example, 2 gives false.
					Boolean status = false;
					//postEnableStatus  1开启   0关闭
					switch(postEnableStatus){
					case 0:
						status = false;
						break;
					case 1:
						status = true;
						break;
					}
					// 数据封装 -----start
					map.put("postCity", postCity);
					map.put("entpId", entpId);
					map.put("postId", postId);
					map.put("postName", postName);
					map.put("postSalary", postSalary);
					map.put("postStatus", postStatus);
					map.put("postAuditStatus", postAuditStatus);
					map.put("postWorktype", postWorktype);
					// The s_postWorktype field is stored under the key postReqJobType, not under
					// its JSON name.
					map.put("postReqJobType", JsonUtils.getString(jobj, "s_postWorktype", ""));
					map.put("recruitNum", recruitNum);
					map.put("refTimeBefFmt", refTimeBefFmt);
					map.put("refTimeFmt", refTimeFmt);
					map.put("reqAcademic", reqAcademic);
					map.put("reqJobExp", reqJobExp);
					map.put("updateTimeFmt", updateTimeFmt);
					map.put("s_postAuditStatus", s_postAuditStatus);
					// publishStatus is stored as an Integer that defaults to 0, while the other
					// fields are strings that default to "".
					map.put("publishStatus", publishStatus);
					map.put("status", status);
					// 数据封装 -----end
					list.add(map);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when the JSON fails to parse, so a malformed reply also gives null.
		return null;
	}

	public boolean deletePost(String postId) {
		boolean result = false;
		String parameter = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("postId", postId).toString();
		
		String url = "https://app.recruit.example/mobile/mod104/post/deletePost.do";
		String resultJson = HttpUtil.post(url, parameter);
		// The result stays false for an empty reply, a parse error, or a reply whose success flag
		// is absent or false.
		if (!StringUtils.isEmpty(resultJson)) {
			try {
				JSONObject jsonObj = new JSONObject(resultJson);
				result = jsonObj.optBoolean("success", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public Map<String, Object> togglePostStatus(String postId, boolean status) {
		String parameter = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, 
						BaseApplication.sessionId).put("postId", postId)
				.toString();
		String url;
		// true picks the open endpoint and false picks the close endpoint. The same flag later
		// picks the matching success and failure messages.
		if(status){
			url = "https://app.recruit.example/mobile/mod200/post/openPost.do";
		} else {
			url = "https://app.recruit.example/mobile/mod200/post/closePost.do";
		}
		String resultJson = HttpUtil.post(url, parameter);
		// An empty reply returns null before any message is chosen.
		if (StringUtils.isEmpty(resultJson)) {
			return null;
		}
		if(status){
			return parseResult(resultJson, "开启职位成功", "开启职位失败!");
		}else{
			return parseResult(resultJson, "关闭职位成功", "关闭职位失败!");
		}
	}

	public Map<String, Object> refreshPost(String postId) {
		String parameter = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("postId", postId).toString();
		String url = "https://app.recruit.example/mobile/mod200/post/refreshPost.do";
		String resultJson = HttpUtil.post(url, parameter);
		if (StringUtils.isEmpty(resultJson)) {
			return null;
		}
		// Only a failure message is passed here, unlike togglePostStatus, which passes both
		// messages.
		return parseResultDefault(resultJson, "刷新失败!");
	}

}
