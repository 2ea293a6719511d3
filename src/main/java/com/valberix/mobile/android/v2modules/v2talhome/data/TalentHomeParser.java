/*
 * Turns the JSON arrays of the talent home feed into lists of maps, one map per array element,
 * with keys renamed to what the home item styles read. Each parse method takes one array, reads
 * most fields as strings with an empty fallback, and returns a new list. A null or empty array
 * gives an empty list, and an element that is not an object throws JSONException to the caller.
 * TalentHomeRepository extends this class, calls these methods from parseHome and passes each
 * result through postProcess. The context from ShareModel is used here only to load the hot-talent
 * label backgrounds.
 */
package com.valberix.mobile.android.v2modules.v2talhome.data;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.sample.TalHomeSampleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才首页数据解析基类
 */
public class TalentHomeParser extends ShareModel {
	public TalentHomeParser(Context context) {
		super(context);
	}

	/**
	 * 数据最后的处理
	 * <br> 子类的后续处理可以在此处更改
	 * @param data 数据
	 * @return 后期处理后的数据
	 */
	protected List<Map<String, Object>> postProcess(List<Map<String, Object>> data) {
		// Returns the same list unchanged. parseHome calls this on every section list, so a
		// subclass that overrides it changes all six sections at once, empty lists included.
		return data;
	}
	
	/**
	 * 解析导航类型
	 */
	protected List<Map<String, Object>> parseNavClasses(JSONArray navCls) throws JSONException {
		List<Map<String, Object>> navClsList = new ArrayList<Map<String, Object>>();
		// A null or zero-length array skips the loop, so the caller gets an empty list rather than
		// null; the later parse methods follow the same rule.
		if (navCls != null && navCls.length() > 0) {
			for (int i = 0; i < navCls.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				// getJSONObject throws if an element is not an object, which stops the whole
				// array; parseHome catches that and returns null for the entire feed.
				JSONObject object = navCls.getJSONObject(i);
				
				// Each read passes "" as its fallback for a missing field.
				String createTime = JsonUtils.getString(object, "createTime", "");
				String id = JsonUtils.getString(object, "id", "");
				String navOrder = JsonUtils.getString(object, "navOrder", "");
				String navigationIcon = JsonUtils.getString(object, "navigationIcon", "");
				String navigationName = JsonUtils.getString(object, "navigationName", "");
				String navigationType = JsonUtils.getString(object, "navigationType", "");
				String params = JsonUtils.getString(object, "params", "");
				String reqPageCode = JsonUtils.getString(object, "reqPageCode", "");
				String s_createTime = JsonUtils.getString(object, "s_createTime", "");
				String s_navigationIcon = JsonUtils.getString(object, "s_navigationIcon", "");
				String s_updateTime = JsonUtils.getString(object, "s_updateTime", "");
				String updateTime = JsonUtils.getString(object, "updateTime", "");
				String userId = JsonUtils.getString(object, "userId", "");
				String userType = JsonUtils.getString(object, "userType", "");
				
				// Most fields are copied under their JSON names. navigationName is stored only as
				// classText and s_navigationIcon only as classIcon below, while the raw
				// navigationIcon keeps its own key.
				mapObject.put("createTime", createTime);
				mapObject.put("id", id);
				mapObject.put("navOrder", navOrder);
				mapObject.put("navigationIcon", navigationIcon);
				mapObject.put("navigationType", navigationType);
				mapObject.put("params", params);
				mapObject.put("reqPageCode", reqPageCode);
				mapObject.put("s_createTime", s_createTime);
				mapObject.put("s_updateTime", s_updateTime);
				mapObject.put("updateTime", updateTime);
				mapObject.put("userId", userId);
				mapObject.put("userType", userType);
				
				// For example, {navigationName: "Jobs", s_navigationIcon: "a.png"} yields
				// classText "Jobs" and classIcon "a.png".
				mapObject.put("classText", navigationName);
				mapObject.put("classIcon", s_navigationIcon);
				
				navClsList.add(mapObject);
			}
		}
		return navClsList;
	}

	/**
	 * 解析轮播
	 */
	protected List<Map<String, Object>> parseCarousels(JSONArray carls) throws JSONException {
		List<Map<String, Object>> carlsList = new ArrayList<Map<String, Object>>();
		if (carls != null && carls.length() > 0) {
			for (int i = 0; i < carls.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				JSONObject object = carls.getJSONObject(i);
                
				String reqParams = JsonUtils.getString(object, "reqParams", "");
				String activityUrl = JsonUtils.getString(object, "activityUrl", "");
				String reqPageCode = JsonUtils.getString(object, "reqPageCode", "");
				String activityTitle = JsonUtils.getString(object, "activityTitle", "");
				String isShare = JsonUtils.getString(object, "isShare", "");
				String s_picUrl = JsonUtils.getString(object, "s_picUrl", "");
				String s_sharePic = JsonUtils.getString(object, "s_sharePic", "");
				String s_shareUrl = JsonUtils.getString(object, "s_shareUrl", "");
				String shareSummary = JsonUtils.getString(object, "shareSummary", "");
				String shareTitle = JsonUtils.getString(object, "shareTitle", "");
				
				// Carousel maps keep all ten server key names unchanged, including the share
				// fields; isShare stays a string, not a boolean.
				mapObject.put("reqParams", reqParams);
				mapObject.put("activityUrl", activityUrl);
				mapObject.put("reqPageCode", reqPageCode);
				mapObject.put("activityTitle", activityTitle);
				
				mapObject.put("s_picUrl", s_picUrl);
				mapObject.put("isShare", isShare);
				mapObject.put("shareTitle", shareTitle);
				mapObject.put("shareSummary", shareSummary);
				mapObject.put("s_sharePic", s_sharePic);
				mapObject.put("s_shareUrl", s_shareUrl);
				
				carlsList.add(mapObject);
			}
		}
		return carlsList;
	}
	
	/**
	 * Builds rows for the featured-company section that SpecialItemStyle reads. The company name
	 * becomes specTitle, the logo becomes specPhoto, and the comma-separated postNames fill
	 * specItem1 to specItem3.
	 */
	protected List<Map<String, Object>> parseJobMarket(JSONArray jobMarket) throws JSONException {
		List<Map<String, Object>> jobMarketList = new ArrayList<Map<String, Object>>();
		if (jobMarket != null && jobMarket.length() > 0) {
			for (int i = 0; i < jobMarket.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				JSONObject object = jobMarket.getJSONObject(i);
				
				String entpId = JsonUtils.getString(object, "entpId", "");
				String entpName = JsonUtils.getString(object, "entpName", "");
				String marketTitle = JsonUtils.getString(object, "marketTitle", "");
				String params = JsonUtils.getString(object, "params", "");
				String postNames = JsonUtils.getString(object, "postNames", "");
				String reqPageCode = JsonUtils.getString(object, "reqPageCode", "");
				
				String s_entpLogo = JsonUtils.getString(object, "s_entpLogo", "");
				String s_marketUrl = JsonUtils.getString(object, "s_marketUrl", "");
				
				mapObject.put("entpId", entpId);
				mapObject.put("marketTitle", marketTitle);
				
				mapObject.put("marketTitle", marketTitle);
				mapObject.put("s_marketUrl", s_marketUrl);
				mapObject.put("reqPageCode", reqPageCode);
				mapObject.put("params", params);
				mapObject.put("postNames", postNames);
				
				// entpName and s_entpLogo are stored only under these display keys, not under
				// their JSON names.
				mapObject.put("specTitle", entpName);
				mapObject.put("specPhoto", s_entpLogo);
				
				String[] split = null;
				if (null != postNames) {
					// For example, "Java,UI,QA,Ops" gives specItem1 "Java", specItem2 "UI" and
					// specItem3 "QA", and the fourth name is not used.
					split = postNames.split(",");
				}
				// Fewer than three names fall back to the three fixed labels below, so all three
				// specItem keys are set on either branch. An empty postNames splits into one empty
				// string and takes the fallback, and so does "A,B".
				if (null != split && split.length >= 3) {
					mapObject.put("specItem1", split[0]);
					mapObject.put("specItem2", split[1]);
					mapObject.put("specItem3", split[2]);
				}
				else {
					mapObject.put("specItem1", "产品");
					mapObject.put("specItem2", "设计");
					mapObject.put("specItem3", "研发");
				}
				
				jobMarketList.add(mapObject);
			}
		}
		return jobMarketList;
	}
	
	/**
	 * Builds rows for the suggested posts list that SuggestItemStyle reads. The s_ prefixed fields
	 * are stored without the prefix, such as s_postSalary under postSalary and s_videoCoverUrl
	 * under videoCoverUrl; postId keeps its own name.
	 */
	protected List<Map<String, Object>> parseGuessYou(JSONArray guessYou) throws JSONException {
		List<Map<String, Object>> guessYouList = new ArrayList<Map<String, Object>>();
		if (guessYou != null && guessYou.length() > 0) {
			for (int i = 0; i < guessYou.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				JSONObject object = guessYou.getJSONObject(i);
				
				String postId = JsonUtils.getString(object, "postId", "");
				String postName = JsonUtils.getString(object, "postName", "");
				String entpName = JsonUtils.getString(object, "entpName", "");
				String s_postCity = JsonUtils.getString(object, "s_postCity", "");
				String s_postExp = JsonUtils.getString(object, "s_postExp", "");
				String s_postSalary = JsonUtils.getString(object, "s_postSalary", "");
				String s_videoCoverUrl = JsonUtils.getString(object, "s_videoCoverUrl", "");
				
				mapObject.put("postId", postId);
				mapObject.put("videoCoverUrl", s_videoCoverUrl);
				mapObject.put("postName", postName);
				mapObject.put("entpName", entpName);
				mapObject.put("postSalary", s_postSalary);
				mapObject.put("postExp", s_postExp);
				mapObject.put("postCity", s_postCity);
				
				guessYouList.add(mapObject);
			}
		}
		return guessYouList;
	}

	/**
	 * Builds course rows for CourseItemStyle. The icon is read from s_courseIcon but stored as
	 * courseIcon.
	 */
	protected List<Map<String, Object>> parseCourses(JSONArray course) throws JSONException {
		List<Map<String, Object>> listCourse = new ArrayList<Map<String, Object>>();
		if (course != null && course.length() > 0) {
			for (int i = 0; i < course.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				JSONObject object = course.getJSONObject(i);
				
				String courseId = JsonUtils.getString(object, "courseId", "");
				String courseIcon = JsonUtils.getString(object, "s_courseIcon", "");
				String courseName = JsonUtils.getString(object, "courseName", "");
				
				mapObject.put("courseIcon", courseIcon);
				mapObject.put("courseName", courseName);
				mapObject.put("courseId", courseId);
				
				listCourse.add(mapObject);
			}
		}
		return listCourse;
	}
	
	/**
	 * Builds activity rows for ActivityItemStyle. The icon and the start and end times come from
	 * the s_ fields, while the five head pictures are not read from the JSON but taken from
	 * TalHomeSampleData.
	 */
	protected List<Map<String, Object>> parseActivities(JSONArray activity) throws JSONException {
		List<Map<String, Object>> listActivity = new ArrayList<Map<String, Object>>();
		if (activity != null && activity.length() > 0) {
			for (int i = 0; i < activity.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				JSONObject object = activity.getJSONObject(i);
				
				String activityId = JsonUtils.getString(object, "activityId", "");
				String activityIcon = JsonUtils.getString(object, "s_activityIcon", "");
				String activityName = JsonUtils.getString(object, "activityName", "");
				String startTime = JsonUtils.getString(object, "s_startTime", "");
				String endTime = JsonUtils.getString(object, "s_endTime", "");
				
				// These are boxed Integers that start null, so the map holds null for all five
				// whenever the sample call does not return exactly five values.
				Integer headPic1 = null;
				Integer headPic2 = null;
				Integer headPic3 = null;
				Integer headPic4 = null;
				Integer headPic5 = null;
				
				// This is called once per element, and any array length other than five leaves all
				// five head-picture keys null.
				int[] pics = TalHomeSampleData.randomHeadPics(5);
				if (null != pics && pics.length == 5) {
					headPic1 = pics[0];
					headPic2 = pics[1];
					headPic3 = pics[2];
					headPic4 = pics[3];
					headPic5 = pics[4];
				}
				
				mapObject.put("activityIcon", activityIcon);
				mapObject.put("activityName", activityName);
				mapObject.put("startTime", startTime);
				mapObject.put("endTime", endTime);
				mapObject.put("headPic1", headPic1);
				mapObject.put("headPic2", headPic2);
				mapObject.put("headPic3", headPic3);
				mapObject.put("headPic4", headPic4);
				mapObject.put("headPic5", headPic5);
				
				mapObject.put("activityId", activityId);
				
				listActivity.add(mapObject);
			}
		}
		return listActivity;
	}
	
	/**
	 * Builds talent rows. talLabel falls back to the fixed text passed below when missing, and it
	 * is wrapped with a background into a TextViewStyle stored under resumeMark.
	 */
	protected List<Map<String, Object>> parseHotTalents(JSONArray hotTal) throws JSONException {
		List<Map<String, Object>> guessYouList = new ArrayList<Map<String, Object>>();
		if (hotTal != null && hotTal.length() > 0) {
			for (int i = 0; i < hotTal.length(); i++) {
				Map<String, Object> mapObject = new HashMap<String, Object>();
				JSONObject object = hotTal.getJSONObject(i);
				String s_expectSalary = JsonUtils.getString(object, "s_expectSalary", "");
				String s_workYears = JsonUtils.getString(object, "s_workYears", "");
				String s_city = JsonUtils.getString(object, "s_city", "");
				String expectPost = JsonUtils.getString(object, "expectPost", "");
				String talName = JsonUtils.getString(object, "talName", "");
				String talLabel = JsonUtils.getString(object, "talLabel", "文艺青年");
				String s_talIcon = JsonUtils.getString(object, "s_talIcon", "");
				String talId = JsonUtils.getString(object, "talId", "");
				// userSex is the only field read as a number; a missing value reads as 0 and takes
				// the else branch below.
				int userSex = JsonUtils.getInt(object, "userSex", 0);
				
				mapObject.put("videoCoverUrl", s_talIcon);
				mapObject.put("resumeName", talName);
				mapObject.put("talId", talId);
				
				TextViewStyle tvd = new TextViewStyle();
				tvd.setText(talLabel);
				// Only 1 selects bg_mark_woman; 0, 2 or any other value selects bg_mark_man. A
				// bitmap is loaded through ImageHelper for every row.
				if (userSex == 1) {
					tvd.setBackground(new BitmapDrawable(ImageHelper.getResourceBitmap(getContext(), R.drawable.bg_mark_woman)));
				} else {
					tvd.setBackground(new BitmapDrawable(ImageHelper.getResourceBitmap(getContext(), R.drawable.bg_mark_man)));
				}
				mapObject.put("resumeMark", tvd);
				
				mapObject.put("resumePosition", expectPost);
				mapObject.put("resumeSalary", s_expectSalary);
				mapObject.put("resumeExperience", s_workYears);
				mapObject.put("resumeCity", s_city);
				mapObject.put("userSex", userSex);
				
				guessYouList.add(mapObject);
			}
		}
		return guessYouList;
	}
}
