/*
 * Loads pages of candidate resumes for the HR home list and turns each resume object into a
 * display map for the list adapter. When a page is short, it also appends entries from a second,
 * recommended-resume feed. loadFirstPage resets both page counters and the recommend flag;
 * loadNextPage advances pageNow and rolls it back when the request yields null; requestPage does
 * the fetch and the parse. The first page's raw resume array is cached per user under a fixed
 * local key, so loadCachedList can rebuild the list from it. Maps appended while showingRecommend
 * is set carry an expect_tag, which the adapter uses to place a title row.
 */
package com.valberix.mobile.android.v3modules.v3hrhome.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.readed.HrReadedStore;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalentRepository extends ShareModel {

	/**
	 * 请求页
	 */
	private int pageNow = 1;
	/**
	 * 请求条数
	 */
	private int pageSize10 = 10;

	/**
	 * 人才推荐的页面大小
	 */
	private int recomPageSize = 10;
	/**
	 * 人才推荐的页面页码
	 */
	private int recomPage = 1;

	/**
	 * Created lazily in requestPage and loadCachedList. appendResumes uses it inside a try block,
	 * so if the store is unavailable the plain post text is stored instead.
	 */
	private HrReadedStore viewStore;

	/**
	 * Its value at the moment appendResumes runs decides whether each appended map gets an
	 * expect_tag.
	 */
	private boolean showingRecommend = false;

	public TalentRepository(Context context) {
		super(context);
	}

	public List<Map<String, Object>> loadFirstPage(String city) {
		pageNow = 1;
		recomPage = 1;
		showingRecommend = false;
		return requestPage(city);
	}

	/**
	 * Example: after page 2 has loaded, this call asks for page 3. If that returns null (empty
	 * reply, false success or parse error), pageNow drops back to 2, so the next call asks for
	 * page 3 again.
	 */
	public List<Map<String, Object>> loadNextPage(String city) {
		pageNow++;
		List<Map<String, Object>> list = requestPage(city);
		if (list == null) {
			pageNow--;
		}
		return list;
	}

	/**
	 * Sends the current pageNow with a page size of 10. It returns null for an empty reply,
	 * otherwise whatever parseResumeList produces.
	 */
	public List<Map<String, Object>> requestPage(String city) {
		if (viewStore == null) {
			viewStore = new HrReadedStore(context);
		}
		String url = "https://app.talenthub.example/mobile/mod205/search/resume/listExpectResume.do";
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", pageNow)
				// 分页大小
				.add("pagePerRow", pageSize10)
				.toString();

		String json = HttpUtil.request(url, param);
		return StringUtils.isEmpty(json) ? null : parseResumeList(json);
	}

	private List<Map<String, Object>> parseResumeList(String json) {
		// 返回的集合
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jobj = new JSONObject(json);
			// content is read before success is checked, so a reply lacking a content object
			// throws and the method returns null whatever the flag says.
			JSONObject content = jobj.getJSONObject("content");
			boolean success = jobj.getBoolean("success");
			if (success) {
				JSONArray listArray = content.getJSONArray("list");
				JSONArray listArrayTuijian = null;
				// Fewer than 4 regular resumes triggers a fetch from the recommended feed.
				// Example: 3 regular entries are appended first, then up to 10 recommended ones
				// from page recomPage. recomPage then advances even if that fetch returned null.
				if (listArray.length() < 4) {
					// 追加普通人才
					appendResumes(list, listArray);
					showingRecommend = true;
					// 如果数据不足4条，获取推荐人才
					listArrayTuijian = fetchRecommendList();
					recomPage++;
				} else {
					showingRecommend = false;
					appendResumes(list, listArray);
				}
				// 如果是第一页，缓存数据
				if (pageNow == 1) {
					String localKey = getLocalKey("getFreshData",
							new String[] { "101" });
					storeToLocalWithUserFlag(localKey, listArray.toString());
				}
				if (listArrayTuijian != null) {
					appendResumes(list, listArrayTuijian);
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Each element must be a JSON object; otherwise getJSONObject throws and the whole append
	 * stops, with the exception passed to the caller. Missing fields take the fallbacks given
	 * below, for example userName becomes 用户 followed by the resumeId.
	 */
	public void appendResumes(List<Map<String, Object>> list,
			JSONArray listArray) throws JSONException {
		JSONObject jsonObject = null;
		Map<String, Object> map = null;
		for (int i = 0; i < listArray.length(); i++) {
			// 取出数组中的对象
			jsonObject = listArray.getJSONObject(i);
			map = new HashMap<String, Object>();
			// 职能
			String belongProfn = JsonUtils
					.getString(jsonObject, "belongProfn", "");
			// 性别
			String userSex = JsonUtils.getString(jsonObject, "userSex", "0");
			// 是否是热门人才
			String isHot = JsonUtils.getString(jsonObject, "isHot", "0");
			// 是否有简历视频
			String isHasVideo = JsonUtils.getString(jsonObject, "isHasVideo",
					"1");
			// 学校
			String highestSchool = JsonUtils.getString(jsonObject,
					"highestSchool", "");
			// 头像
			String headPic = JsonUtils.getString(jsonObject, "headPic", "");

			// 学历
			String highestEdu = JsonUtils.getString(jsonObject, "highestEdu",
					"本科");
			// 期望城市
			String hopeCityName = JsonUtils.getString(jsonObject,
					"hopeCityName", "北京");
			// 期望职位
			String hopePost = JsonUtils.getString(jsonObject, "hopePost", "");
			// 期望薪资
			String hopeSalary = JsonUtils.getString(jsonObject, "hopeSalary",
					"6-8k");
			// 简历id
			String resumeId = JsonUtils.getString(jsonObject, "resumeId", "");
			// 人才id
			String talId = JsonUtils.getString(jsonObject, "talId", "");
			// 位置
			String talLocation = JsonUtils.getString(jsonObject,
					"talLocation", "");
			// 用户名字
			String userName = JsonUtils.getString(jsonObject, "userName", "用户"
					+ resumeId);
			// 视频封面
			String videoCover = JsonUtils
					.getString(jsonObject, "videoCover", "");
			// 视频地址
			String videoPath = JsonUtils
					.getString(jsonObject, "videoPath", "");
			// 工作经验
			String workExperience = JsonUtils.getString(jsonObject,
					"workExperience", "应届生");
			// 工作性质
			String workNature = JsonUtils.getString(jsonObject,
					"workNature", "全职");
			// 自我评价
			String userMark = JsonUtils.getString(jsonObject, "userMark",
					"文艺青年");
			String fmtPubTime = JsonUtils.getString(jsonObject, "fmtPubTime",
					"");
			// Joins the string-typed tags with commas and skips other types. The last-element
			// check uses the index, so tags ["a","b",5] give "a,b,".
			String talTagStr = "";// 将数组拼成一个字符串
			JSONArray talTag = jsonObject.optJSONArray("talTag");// 得到集合
			if (talTag != null) {
				for (int int_tag = 0; int_tag < talTag.length(); int_tag++) {
					if (talTag.get(int_tag) instanceof String) {
						if (int_tag == talTag.length() - 1) {
							talTagStr = talTagStr
									+ (String) talTag.get(int_tag);
						} else {
							talTagStr = talTagStr
									+ (String) talTag.get(int_tag) + ",";
						}
					}
				}
			}
			// 得到数组类型的标签
			List<String> arrayList = new ArrayList<String>();
			// The same string tags are also kept as a list under the key talTag.
			if (talTag != null) {
				for (int int_tag = 0; int_tag < talTag.length(); int_tag++) {
					if (talTag.get(int_tag) instanceof String) {
						arrayList.add((String) talTag.get(int_tag));
					}
				}
			}

			// 拼凑学校跟专业
			String school_technical = "";
			// Example: school X and profession Y give "X | Y"; if only one is present, that one
			// alone is used; if neither is, a fixed placeholder message is used.
			if (!StringUtils.isEmpty(highestSchool)) {
				school_technical += highestSchool;
				if (!StringUtils.isEmpty(belongProfn)) {
					school_technical += (" | " + belongProfn);
				}
			} else if (!StringUtils.isEmpty(belongProfn)) {
				school_technical += belongProfn;
			} else {

				school_technical = "TA还没有填写经历哦";
			}
			Drawable userSexIcon;
			// Only "1" selects the female icon; any other value, including the default "0",
			// selects the male icon.
			if ("1".equals(userSex)) {
				userSexIcon = context.getResources().getDrawable(
						R.drawable.sex_woman);
			} else {
				userSexIcon = context.getResources().getDrawable(
						R.drawable.sex_man);
			}

			map.put("isHasVideo", isHasVideo);
			map.put("isHot", isHot);
			map.put("userSexIcon", userSexIcon);
			map.put("school_technical", school_technical);
			// The avatar is wrapped in ImageOptions, which carries the headPic URL and the head
			// image to show before loading, for an empty URL and on error.
			ImageOptions imd = new ImageOptions();
			imd.setBeforeLoadImageId("head");
			imd.setEmptyUriImageId("head");
			imd.setErrorImageId("head");
			imd.setHttpUrl(headPic);
			map.put("headPic", imd);
			map.put("highestEdu", highestEdu);
			map.put("hopeCityName", hopeCityName);
			// hopePost is stored either as a plain string or as a gray TextViewStyle, so anything
			// reading this key must handle both types. Any exception from the store falls back to
			// the plain string.
			try {
				// 已查看过的人才，期望职位显示为灰色
				boolean exists = viewStore.isReaded(viewStore.getReadedType(),
						talId);
				if (exists) {
					TextViewStyle data = new TextViewStyle();
					data.setTextColor("#8d8d8d");
					data.setText(hopePost);
					map.put("hopePost", data);
				} else {
					map.put("hopePost", hopePost);
				}
			} catch (Exception e) {
				map.put("hopePost", hopePost);
				LogUtils2.logException(e);
			}
			map.put("hopeSalary", hopeSalary);
			map.put("resumeId", resumeId);
			map.put("talId", talId);
			map.put("talLocation", talLocation);
			map.put("talTagStr", talTagStr);
			map.put("talTag", arrayList);
			map.put("userName", userName);
			map.put("userMark", userMark);
			map.put("videoCover", videoCover);
			map.put("videoPath", videoPath);
			// The work type is stored under natureWork, the key the adapter reads to pick the
			// part-time or internship icon.
			map.put("natureWork", workNature);
			map.put("workExperience", workExperience);
			map.put("fmtPubTime", fmtPubTime);
			// The index i restarts at 0 for each array, so the first tagged entry of an array gets
			// expect_tag0. The adapter treats that entry as the start of the recommended section.
			if (showingRecommend) {
				map.put("expect_tag", "expect_tag" + i);
			}
			list.add(map);
		}
	}

	/**
	 * Asks for page recomPage of the recommended feed with a page size of 10. It returns null on
	 * an empty reply, a false success or any JSON error, and in that case the caller appends
	 * nothing.
	 */
	private JSONArray fetchRecommendList() {

		JSONArray array = null;

		String url = "https://app.talenthub.example/mobile/mod205/search/resume/listRecomResume.do";
		String param = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("pageNow", recomPage)
				// 分页大小
				.add("pagePerRow", pageSize10)
				.toString();

		String json = HttpUtil.request(url, param);

		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject jobj = new JSONObject(json);
				boolean success = jobj.getBoolean("success");
				if (success) {
					array = jobj.getJSONObject("content").getJSONArray("list");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return array;
	}

	/**
	 * Rebuilds the list from the array stored by the last first-page load. It returns null when
	 * nothing is cached or the cached text does not parse. The store is created here as well,
	 * because this can run before any network page.
	 */
	public List<Map<String, Object>> loadCachedList() {
		if (viewStore == null) {
			viewStore = new HrReadedStore(context);
		}
		String localKey = getLocalKey("getFreshData", new String[] { "101" });
		String jsonArray = getFromLocalWithUserFlag(localKey);
		if (jsonArray == null) {
			return null;
		}
		ArrayList<Map<String, Object>> list = null;
		try {
			JSONArray listArray = new JSONArray(jsonArray);
			list = new ArrayList<Map<String, Object>>();
			appendResumes(list, listArray);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
