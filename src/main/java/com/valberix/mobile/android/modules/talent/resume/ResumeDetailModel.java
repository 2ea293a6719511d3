/*
 * Fetches one résumé as JSON, flattens it into a key-value map for display and, when the résumé is
 * not the logged-in user's own, reports the view to the server. loadResume picks the endpoint and
 * parameters, sends them through HttpUtil, hands the response text to parseResume and then passes
 * the parsed map to addLookupTrail. The session pair and current user id are read from static
 * BaseApplication state. A null result means an empty response or unreadable JSON.
 */
package com.valberix.mobile.android.modules.talent.resume;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历详情
 *
 */
public class ResumeDetailModel extends BaseModel{

	/**
	 * 构造方法
	 */
	public ResumeDetailModel(Context context) {
		super(context);
	}

	/**
	 * 加载个人简历
	 * @return 简历数据
	 */
	public Map<String, Object> loadResume(String telentId, String isMy){
		// Default request: another talent's résumé, identified by uid and sent with the session
		// key-value pair.
		String reqUrl="https://app.jobsite.example/mobile/mod106/resume/resumeDetail.do";
		String reqParam = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("uid", telentId).toString();
		// Any case of "true" switches to the own-résumé endpoint, which sends only the session
		// pair and no uid. Calling equalsIgnoreCase on the constant means a null isMy simply keeps
		// the default request.
		if ("true".equalsIgnoreCase(isMy)) {
			reqUrl = "https://app.jobsite.example/mobile/mod105/resume/getResume.do";
			reqParam = UrlParams.newBuilder()
					.add(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
		}
		String data = HttpUtil.request(reqUrl, reqParam);

		Map<String, Object> result = null;
		if (!StringUtils.isEmpty(data)) {
			result = parseResume(data);
			// The trail is sent only for a non-null parsed map whose owner differs from the
			// current user. getCurrentUserId is dereferenced here, so it must not return null.
			if (result != null && !BaseApplication.getCurrentUserId().equals(telentId)) {
				addLookupTrail(telentId, result);
			}

		}
		return result;
	}
	
	/**
	 * Returns a filled map when success is true and an empty map when it is false. It returns null
	 * if the text is not JSON or lacks success or content, because getBoolean and getJSONObject
	 * throw JSONException in those cases.
	 */
	private Map<String, Object> parseResume(String data){
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			JSONObject jobj = new JSONObject(data);
			if(jobj.getBoolean("success")){
				JSONObject dataObj = jobj.getJSONObject("content");
				String dVideoCover= dataObj.optString("dVideoCover");
				String dUserHeadPic = dataObj.optString("dUserHeadPic");
				String dResumeId = dataObj.optString("dResumeId");
				String dVideoId = dataObj.optString("dVideoId");
				String dVideoPath = dataObj.optString("dVideoPath");
				String dUserName = dataObj.optString("dUserName");
				String dUserAge = dataObj.optString("dUserAge");
				// When these keys are absent, education falls back to a fixed label and expected
				// salary to "4k-6k"; the other fields fall back to empty strings.
				String dEducation = dataObj.optString("dEducation", "本科");
				String university = dataObj.optString("university");
				String dCurPost = dataObj.optString("dCurPost");
				String dWorkExperience = dataObj.optString("dWorkExperience");
				String dCurEntpName = dataObj.optString("dCurEntpName");
				String post = dataObj.optString("dExpectPost");
				String dExpectSalary = dataObj.optString("dExpectSalary", "4k-6k");
				String dExpectWorkAddress = dataObj.optString("dExpectWorkAddress");
				String dUserMobile = dataObj.optString("dUserMobile");
				String expectCity = dataObj.optString("expectCity");
				String userEmail = dataObj.optString("userEmail");
				String height = dataObj.optString("height");
				String birthYear = dataObj.optString("birthYear");
				String weight = dataObj.optString("weight");
				String bust = dataObj.optString("bust");
				String waist = dataObj.optString("waist");
				String hip = dataObj.optString("hip");
				String remark = dataObj.optString("remark");
				String dUserJobStatus = dataObj.optString("dUserJobStatus");
				
				
				String workYears = dataObj.optString("workYears");
				String dUserSex = dataObj.optString("dUserSex");
				String userJobStatus = dataObj.optString("userJobStatus");
				String eduBackground = dataObj.optString("eduBackground");
				String expectSalary = dataObj.optString("expectSalary");
				String authProcessStatus = dataObj.optString("authProcessStatus");

				// The head picture value is either the server string or a default Drawable, so
				// readers of the map must check its type.
				if(TextUtils.isEmpty(dUserHeadPic)){
					result.put("dUserHeadPic",context.getResources().getDrawable(R.drawable.default_headpic));
				}else{
					result.put("dUserHeadPic", dUserHeadPic);
				}
				result.put("dResumeId", dResumeId);
				result.put("dVideoId", dVideoId);
				// Cover and path are stored together as one VideoInfo under dTalentVideo; they are
				// not put under their own keys.
				VideoInfo videoInfo = new VideoInfo(dVideoCover,dVideoPath);				
				result.put("dTalentVideo", videoInfo);
				result.put("dUserName", dUserName);
				
				String dUserJobStatusValue;
				// Status "1" and "2" each map to their own label; any other value, including
				// empty, gets the third label.
				if("1".equals(dUserJobStatus)){
					dUserJobStatusValue = "有好机会考虑";
				}else if("2".equals(dUserJobStatus)){
					dUserJobStatusValue = "不找工作";
				}else{
					dUserJobStatusValue = "正在找工作";
				}
				Drawable dUserSexImage = context.getResources().getDrawable(R.drawable.sex_man);
				// Only "1" selects the female label and icon. Any other value, including empty,
				// keeps the male icon loaded above and the male label. dUserSex is overwritten
				// with that label.
				if("1".equals(dUserSex)){
					dUserSex = "女";
					dUserSexImage = context.getResources().getDrawable(R.drawable.sex_woman);
				}else{
					dUserSex = "男";
				}
				result.put("workYears",workYears);
				result.put("expectSalary", expectSalary);
				result.put("authProcessStatus", authProcessStatus);
				result.put("eduBackground", eduBackground);
				
				result.put("dUserSexImage", dUserSexImage);
				result.put("dUserSex", dUserSex);
				// A year is suffixed only when present, so "1990" is stored as "1990年" and an
				// empty value stays empty.
				if (StringUtils.isEmpty(birthYear)) {
					result.put("birthYear", birthYear);
				} else {
					result.put("birthYear", birthYear + "年");
				}
				result.put("university", university);
				result.put("userJobStatus", userJobStatus);
				
				result.put("dUserJobStatusValue", dUserJobStatusValue);
				result.put("dUserAge", dUserAge);
				result.put("dEducation", dEducation);
				// The key post carries the JSON dExpectPost value, while the key dExpectPost
				// carries dCurPost.
				result.put("post", post);
				result.put("dExpectPost", dCurPost);
				result.put("dWorkExperience", dWorkExperience);
				result.put("dCurEntpName", dCurEntpName);
				result.put("dExpectSalary", dExpectSalary);
				result.put("dExpectWorkAddress", dExpectWorkAddress);
				result.put("dUserMobile", dUserMobile);
				result.put("expectCity", expectCity);
				result.put("userEmail", userEmail);
				result.put("height", height);
				result.put("weight", weight);
				result.put("bust", bust);
				result.put("waist", waist);
				result.put("hip", hip);
				result.put("remark", remark);
			}
		} catch (JSONException e) {
			// A parse error anywhere discards the partly filled map, so callers get null rather
			// than a map with missing keys.
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Sends the viewed talent's id and the name taken from the parsed map; the response is not
	 * read.
	 */
	private void addLookupTrail(String telentId, Map<String, Object> data) {
		String reqParam = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("talUserId", telentId)
				.add("talUserName", (String)data.get("dUserName"))
				.toString();
		String url = "https://app.jobsite.example/mobile/mod104/talents/addHrLookupTrail.do";
		HttpUtil.request(url, reqParam);
	}
}
