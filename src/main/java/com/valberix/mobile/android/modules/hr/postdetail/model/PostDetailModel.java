/*
 * Fetches a job post's detail and its share info from two fixed endpoints, sending the session and
 * postId as request parameters. Each fetch returns null for an empty response; otherwise it parses
 * the JSON into a flat map keyed for the adapter's views and the share popup. Parse errors are
 * printed and yield whatever the map holds at that point, which is empty for malformed JSON.
 */
package com.valberix.mobile.android.modules.hr.postdetail.model;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailModel extends BaseModel {

	public PostDetailModel(Context context) {
		super(context);
	}

	/**
	 * 加载职位详情
	 */
	public Map<String, Object> fetchPostDetail(String postId) {
		// The session parameter's name is BaseApplication.loginAccount and its value is
		// BaseApplication.sessionId.
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("postId", postId)
				.toString();
		String url = "https://app.jobsite.example/mobile/mod104/post/postDetail.do";
		String rst = HttpUtil.request(url, params);
		// Null here, rather than an empty map, is what callers treat as a network failure.
		return StringUtils.isEmpty((CharSequence) rst) ? null : parsePostDetail(rst);
	}
	
	private Map<String, Object> parsePostDetail(String rst) {
		Map<String, Object> postMap = new HashMap<String, Object>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(rst);
			// getBoolean throws when "success" is missing or not a boolean. The catch below then
			// returns an empty map, as it also does when "content" is missing, since no key is put
			// before these reads.
			boolean success = jsonObject.getBoolean("success");
			if (!success) {
				// On failure the map holds only postName, set to a not-found message.
				String postName = "没找到该职位!";
				postMap.put("postName", postName);
			} else {
				JSONObject jobj = jsonObject.getJSONObject("content");
				// optString yields an empty string for any missing field, so every key below is
				// present on success.
				String entpLogo = jobj.optString("entpLogo");
				String cityName = jobj.optString("cityName");
				String companyFullName = jobj.optString("companyFullName");
				String companyName = jobj.optString("companyName");
				String id = jobj.optString("id");
				String postName = jobj.optString("postName");
				String postDes = jobj.optString("postDes");
				String postSalary = jobj.optString("postSalary");
				String srcPostSalary = jobj.optString("srcPostSalary");
				String srcPostWorktype = jobj.optString("srcPostWorktype");
				
				String srcReqAcademic = jobj.optString("srcReqAcademic");
				String srcReqJobExp = jobj.optString("srcReqJobExp");
				String srcSupIndustry = jobj.optString("srcSupIndustry");
				String srcSubIndustry = jobj.optString("srcSubIndustry");
				String subIndustry = jobj.optString("subIndustry");
				
				String reqAcademic = jobj.optString("reqAcademic");
				String postWorkplace = jobj.optString("postWorkplace");
				String videoId = jobj.optString("videoId");
				String videoCover = jobj.optString("videoCover");
				String videoPath = jobj.optString("videoPath");
				String reqJobExp = jobj.optString("reqJobExp");
				String hrUserId = jobj.optString("hrUserId");
				String updateTime = jobj.optString("updateTime");
				String reflushTimeFmt = jobj.optString("reflushTimeFmt");
				String videoUpdateTime = jobj.optString("videoUpdateTime");
	            String reflushTime = jobj.optString("reflushTime");
				String postWorktype = jobj.optString("postWorktype");
				String positionlat = jobj.optString("positionlat");
				String positionlng = jobj.optString("positionlng");
				List<String> allureList = new ArrayList<String>();
				// optJSONArray gives null when postAllure is missing; the benefits list then stays
				// empty.
				JSONArray jArray=jobj.optJSONArray("postAllure");
				for (int i = 0; jArray != null && i < jArray.length(); i++) {
					String string = jArray.optString(i);
					allureList.add(string);
				}
				// An empty logo is replaced with the fixed "default_logo" marker.
				if (TextUtils.isEmpty(entpLogo)) {
					postMap.put("headPic", "default_logo");
				} else {
					postMap.put("headPic", entpLogo);
				}
				postMap.put("srcPostSalary", srcPostSalary);
				postMap.put("srcPostWorktype", srcPostWorktype);
				
				postMap.put("srcReqAcademic", srcReqAcademic);
				postMap.put("srcReqJobExp", srcReqJobExp);
				
				postMap.put("postName", postName);
				postMap.put("postSalary", postSalary);
				//刷新时间
				postMap.put("postTime", reflushTime);
				//经验要求
				postMap.put("reqJobExp", reqJobExp);
				//职位经纬度
				postMap.put("positionlat",positionlat);
				postMap.put("positionlng", positionlng);
				//学历要求
				postMap.put("reqAcademic", reqAcademic);
				//职位类别
				postMap.put("postWorktype", postWorktype);
				//职位所在公司
				postMap.put("companyName", companyFullName);
				//工作地点
				postMap.put("postWorkplace", postWorkplace);
				//职位描述
				postMap.put("postDes", postDes);
				//职位福利
				postMap.put("postAllure", allureList);
				//城市名
				postMap.put("cityName", cityName);
				
				//职位的ID
				postMap.put("id", id);
				//视频ID
				postMap.put("videoId", videoId);
				//视频的封面和地址
				postMap.put("postVideo", new VideoInfo(videoCover, videoPath));
				//HR用户的ID
				postMap.put("hrUserId", hrUserId);
				//视频的更新时间
				postMap.put("videoUpdateTime", videoUpdateTime);
				//格式化的刷新时间
				postMap.put("reflushTimeFmt", reflushTimeFmt);
				 // updateTime must be epoch milliseconds as a decimal string, formatted in the
				 // device's time zone. An empty or non-numeric value leaves updateTime as an empty
				 // string.
				 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                 String time = "";
                 try {
                     Long l = new Long(updateTime);
                     // The yyyy-MM-dd pattern keeps only the calendar date, dropping the time of
                     // day.
                     time = sdf.format(new Date(l));
                 } catch (NumberFormatException e) {
                     e.printStackTrace();
                 }
                 postMap.put("updateTime", time);
				 postMap.put("srcSupIndustry", srcSupIndustry);
				 postMap.put("srcSubIndustry", srcSubIndustry);
				 postMap.put("subIndustry", subIndustry);
				 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For any non-empty response a non-null map is returned, possibly empty.
		return postMap;
	}
	
	/**
	 * 加载分享信息
	 */
	public Map<String, Object> fetchShareInfo(String postId) {
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.put("postId", postId)
				.toString();
		String url = "https://app.jobsite.example/mobile/mod104/share/sharePostPlus.do";
		String rst = HttpUtil.request(url, params);
		// As with the detail fetch, an empty response gives null, which the share task reports as
		// a network failure.
		return StringUtils.isEmpty((CharSequence) rst) ? null : parseShareInfo(rst);
	}
	
	/**
	 * 解析分享信息
	 */
	private Map<String, Object> parseShareInfo(String rst) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jobj = new JSONObject(rst);
			// A missing "success" counts as false, so the msg branch runs.
			boolean success = jobj.optBoolean("success", false);
			// The result always carries "success" unless the JSON itself fails to parse, in which
			// case the map is empty.
			map.put("success", success);
			if (success) {
				// A missing content object is reported as a failure with the fixed failure text.
				JSONObject content = jobj.optJSONObject("content");
				if (content == null) {
					map.put("success", false);
					map.put("msg", "分享失败");

					return map;
				}
				String description = content.optString("description");
				String pic = content.optString("pic");
				String summary = content.optString("summary");
				String title = content.optString("title");
				String url = content.optString("url");
				
				// "description" is stored, but the share popup reads "summary" for its
				// description.
				map.put("description", description);
				map.put("pic", pic);
				map.put("summary", summary);
				map.put("title", title);
				map.put("url", url);
			} else {
				// A missing msg falls back to the fixed failure text, so the toast always has
				// text.
				String msg = jobj.optString("msg", "分享失败");
				map.put("msg", msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
}
