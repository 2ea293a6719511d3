/*
 * Talks to the post search and post action endpoints. loadFirstPage and loadNextPage share a page
 * counter and both call fetchPosts. fetchPosts posts the session and the caller's filters, parses
 * the JSON list into row maps keyed for the list adapter, and on an empty or failed parse repeats
 * the request without the session entry. deliverResume and addToCollection each post one request
 * and hand the response to the inherited parseResult along with a success text and a failure text.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.DefaultImages;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.readed.TalentReadedStore;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: 岗位搜索关联的api
 */
public class PostSearchApi extends ShareModel {
	/**
	 * Created lazily on the first fetch; tells which posts were already read, so their names can
	 * be shown in gray.
	 */
	private TalentReadedStore cacheHelper;
	// 当前页码
	private int pageNow = 1;
	// 当前页记录数
	private int pagePerRow = 10;

	public PostSearchApi(Context context) {
		super(context);
	}

	/**
	 * 加载第一页
	 * 
	 * @return
	 */
	public List<Map<String, Object>> loadFirstPage(ParamsMap params) {
		// A new search always restarts at page 1, so the counter left by loadNextPage does not
		// carry over.
		pageNow = 1;
		return fetchPosts(params);
	}

	/**
	 * 加载下一页
	 * 
	 * @return
	 */
	public List<Map<String, Object>> loadNextPage(ParamsMap params) {
		// The page moves forward only when the request gave a list, so a failed page is retried on
		// the next call.
		pageNow++;
		List<Map<String, Object>> list = fetchPosts(params);
		// An empty list is not null, so it keeps the advanced page.
		if (list == null) {
			pageNow--;
		}
		return list;
	}

	private List<Map<String, Object>> fetchPosts(ParamsMap serMap) {
		if (cacheHelper == null) {
			cacheHelper = new TalentReadedStore(context);
		}
		Map<String, String> stringMap = serMap.toStringMap();
		String url = "https://app.jobportal.example/mobile/mod201/postsSearch/postList.do";
		String pagePerRowStr = stringMap.get("pagePerRow");
		// Throws if pagePerRow is missing or not a number; PostListAdapter always supplies 10.
		pagePerRow = new Integer(pagePerRowStr);
		String searchText = stringMap.get("searchText");

		// 参数拼接
		UrlParams.Builder params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("searchText", searchText).putInt("pageNow", pageNow)
				.putInt("pagePerRow", pagePerRow).putAll(serMap);
		String param=params.toString();
		String result = HttpUtil.post(url, param);
		List<Map<String, Object>> parsePosts=null;
		// A blank response gives null, which loadNextPage treats as a failed page.
		if (StringUtils.isEmpty(result)) {
			parsePosts= null;
		}else{
			parsePosts = parsePosts(result);
			if (parsePosts == null || parsePosts.size() == 0) {// 如果为空，就请求默认的
				// The second request leaves out the login-account/session pair; searchText still
				// goes out through putAll(serMap), as it did the first time.
				params = UrlParams.newBuilder().putInt("pageNow", pageNow).putInt("pagePerRow", pagePerRow).putAll(serMap);
			 param=params.toString();
				 result = HttpUtil.post(url, param);
				 //解析
				if (StringUtils.isEmpty(result)) {
					parsePosts= null;
				}else{
					parsePosts = parsePosts(result);
				}
			}
		}
		return parsePosts;
	}

	/**
	 * Returns null when success is false or when the JSON is malformed or lacks content.list, and
	 * a list otherwise, possibly empty. Missing fields get fixed defaults, e.g. no cityName gives
	 * 北京 and no postSalary gives 面议.
	 */
	private List<Map<String, Object>> parsePosts(String result) {
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(result);
			// 是否有返回结果
			if (!jobj.getBoolean("success")) {
				dataList = null;
			} else {
				JSONObject condJobj = jobj.getJSONObject("content");
				JSONArray jArray = condJobj.getJSONArray("list");
				// 数组的解析
				for (int i = 0; i < jArray.length(); ++i) {
					JSONObject entpJObj = jArray.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					String entpId = entpJObj.optString("entpId", "");
					String entpLogo = entpJObj.optString("entpLogo", "");
					String cityName = entpJObj.optString("cityName", "北京");
					String entpName = entpJObj.optString("entpName", "某公司委托");
					String entpWeal = entpJObj.optString("entpWeal", "");
					// isHurry = '1': 面议及急聘
					// isHot = '1': 热门标识
					// isSkim = '1': 审核
					// isDeliver = '1':是否投递
					String isHurry = entpJObj.optString("isHurry", "0");
					String isHot = entpJObj.optString("isHot", "0");
					String isSkim = entpJObj.optString("isSkim", "0");
					String isDeliver = entpJObj.optString("isDeliver", "0");
					// 所需学历
					String postEdu = entpJObj.optString("reqAcademic", "0");
					// 公司性质
					String entpNature = entpJObj.optString("entpNature", "0");
					// 公司规模
					String entpScope = entpJObj.optString("entpScope", "0");
					String hrId = entpJObj.optString("hrId", "0");
					String natureWork = entpJObj.optString("natureWork", "无");
					String workExperience = entpJObj.optString(
							"workExperience", "不限");
					String postId = entpJObj.optString("postId", "");
					String postName = entpJObj.optString("postName", "");
					// 为面议的添加
					String postSalary = JsonUtils.getString(entpJObj, "postSalary", "面议");
					String videoCover = entpJObj.optString("videoCover", "stub");
					String videoPath = entpJObj.optString("videoPath", "");
					String fmtPubTime = entpJObj.optString("fmtPubTime","");
					String feedbackTag = entpJObj.optString("feedbackTag","");

					// The same logo image is used before loading, for an empty URL and on error;
					// entpLogo is the URL to load.
					ImageOptions entpOptions=new ImageOptions();
					DefaultImages.ImageType imageword = DefaultImages.ImageType.imageword;
					entpOptions.setBeforeLoadImageId("logo");
					DefaultImages.ImageType imageword1 = DefaultImages.ImageType.imageword;
					entpOptions.setEmptyUriImageId("logo");
					DefaultImages.ImageType imageword2 = DefaultImages.ImageType.imageword;
					entpOptions.setErrorImageId("logo");
					entpOptions.setHttpUrl(entpLogo);
					// 填充
					map.put("entpLogo", entpOptions);
					map.put("postEdu", postEdu);
					map.put("entpNature", entpNature);
					map.put("entpScope", entpScope);
					// e.g. cityName 上海, workExperience 3年 and reqAcademic 本科 give "上海 | 3年 | 本科".
					String cityName_postEdu = formatCityInfo(cityName,
							workExperience, postEdu);
					map.put("cityName_postEdu", cityName_postEdu);
					map.put("cityName", cityName);
					map.put("entpName", entpName);
					map.put("entpWeal", entpWeal);
					map.put("isSkim", isSkim);
					map.put("isHurry", isHurry);
					map.put("isHot", isHot);
					map.put("isDeliver", isDeliver);
					map.put("hrId", hrId);
					map.put("natureWork", natureWork);
					map.put("workExperience", workExperience);
					map.put("postId", postId);
					map.put("fmtPubTime", fmtPubTime);
					map.put("feedbackTag", feedbackTag);
					// 已读过的岗位名称显示为灰色
					try {
						// A read post's name becomes gray TextViewStyle; if the read store throws,
						// the plain name is used.
						if (cacheHelper.isReaded(cacheHelper.getReadedType(), postId)) {
							TextViewStyle data = new TextViewStyle();
							data.setTextColor("#8d8d8d");
							data.setText(postName);
							map.put("postName", data);
						} else {
							map.put("postName", postName);
						}
					} catch (Exception e) {
						map.put("postName", postName);
						LogUtils2.logException(e);
					}
					map.put("postSalary", postSalary);
					map.put("videoCover", videoCover);
					map.put("videoPath", videoPath);
					map.put("entpId", entpId);
					dataList.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dataList = null;
		}
		return dataList;
	}

	/**
	 * 格式化岗位信息描述
	 * 
	 * @param cityName
	 * @param workExperience
	 * @param postEdu
	 * @return
	 */
	public String formatCityInfo(String cityName, String workExperience,
			String postEdu) {
		StringBuilder sb = new StringBuilder();
		sb.append(cityName).append(" | ").append(workExperience).append(" | ")
				.append(postEdu);
		return sb.toString();
	}

	/**
	 * 投递简历
	 * 
	 * @param postIds
	 * @return
	 */
	public Map<String, Object> deliverResume(String postIds) {
		// postIds is a comma-joined list, such as the one built by
		// PostListAdapter.getSelectedValues; a blank response gives null.
		String url = "https://app.jobportal.example/mobile/mod200/talRecruit/deliverResume.do";
		// 参数拼接
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("postIds", postIds).toString();
		String result = HttpUtil.post(url, params);
		if (StringUtils.isEmpty(result)) {
			return null;
		}
		return parseResult(result, "投递成功", "投递失败");
	}
	/**
	 * add感兴趣-添加收藏
	 * 
	 * @param postId
	 * @return
	 */
	public Map<String, Object> addToCollection(String postId) {
		// Sends one post id under the key id; a blank response gives null, otherwise parseResult
		// gets 感兴趣 as the success text and 请求失败 as the failure text.
		String url = "https://app.jobportal.example/mobile/mod200/interact/collection/addPosttionCollection.do";
		// 参数拼接
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("id", postId).toString();
		String result = HttpUtil.post(url, params);
		if (StringUtils.isEmpty(result)) {
			return null;
		}
		return parseResult(result, "感兴趣", "请求失败");
	}

}
