/*
 * Loads, caches, parses and saves the signed-in user's profile. fetchUserInfo posts the session
 * pair to a URL the caller gives, stores the raw reply in per-user local storage, and parses it.
 * loadCachedUserInfo reads that store back. parseUserInfo turns the reply into
 * SelectItemText.ItemData values that pair display text with a submit key. updateUserInfo posts
 * edited fields and returns a success map.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息 的 mod
 */
public class UserInfoModel extends BaseModel {

	public UserInfoModel(Context context) {
		super(context);
	}	
	
	/**
	 * 读取缓存的 用户信息
	 */
	public Map<String, Object> loadCachedUserInfo(String subjectCode) {
		// Keyed by subjectCode here but by the request URL in fetchUserInfo, so a cached reply is
		// found only when subjectCode equals that URL.
		final String localKey = getLocalKey("getData", new String[] { subjectCode });
		// Read with the user flag, to match storeToLocalWithUserFlag in fetchUserInfo.
		final String json = getFromLocalWithUserFlag(localKey);
		return StringUtils.isEmpty(json) ? null : parseUserInfo(json);

	}
	
	/**
	 * 获取 该用户信息
	 */
	public Map<String, Object> fetchUserInfo(String url) {

		final String postParams = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		String jsonText = HttpUtil.post(url, postParams);

		Map<String, Object> map;
		if (StringUtils.isEmpty(jsonText)) {
			map = null;
		} else {
			// The reply is cached before parsing. A reply with success false is therefore cached
			// as well, and later cached reads of it return null.
			String localKey = getLocalKey("getData", new String[] { url });
			storeToLocalWithUserFlag(localKey, jsonText);
			map = parseUserInfo(jsonText);
		}
		return map;

	}

	/**
	 * 解析 该用户信息
	 */
	private Map<String, Object> parseUserInfo(String json) {

		// Null when success is false or absent, when content is missing (getJSONObject throws), or
		// when the JSON is malformed. Otherwise the map has nine entries.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jObject = new JSONObject(json);
			boolean success = jObject.optBoolean("success");

			if (!success) {
				map = null;
			} else {
				JSONObject jObject_cotent = jObject.getJSONObject("content");
				String birthYear = JsonUtils.getString(jObject_cotent, "birthYear", "");
				String eduBackground = JsonUtils.getString(jObject_cotent, "eduBackground", "");
				String roleLabel = JsonUtils.getString(jObject_cotent, "roleLabel", "");
				String s_EduBackground = JsonUtils.getString(jObject_cotent, "s_EduBackground", "");
				// For personal users, the education and work-years labels come from s_Education
				// and s_WorkExperience instead. The keys eduBackground and workYears are read the
				// same way for every user type.
				if(LoginHelper.isPersonalUser()){
					s_EduBackground = JsonUtils.getString(jObject_cotent, "s_Education", "");
				}
				String s_UserHeadPic = JsonUtils.getString(jObject_cotent, "s_UserHeadPic", "");
				String s_WorkYears = JsonUtils.getString(jObject_cotent, "s_WorkYears", "");
				if(LoginHelper.isPersonalUser()){
					s_WorkYears = JsonUtils.getString(jObject_cotent, "s_WorkExperience", "");
				}
				String userEmail = JsonUtils.getString(jObject_cotent, "userEmail", "");
				String userMobile = JsonUtils.getString(jObject_cotent, "userMobile", "");
				String userName = JsonUtils.getString(jObject_cotent, "userName", "");
				String userSex = JsonUtils.getString(jObject_cotent, "userSex", "");
				String workYears = JsonUtils.getString(jObject_cotent, "workYears", "");
				
				// Only the code "1" maps to the female label. Any other value, including an empty
				// string, shows the male label, while the key keeps the raw code.
				String s_UserSex = "男";
				if("1".equals(userSex)){
					s_UserSex = "女";
				}

				// setTextAndKey takes the display text first and the submitted key second; for
				// example, education shows s_EduBackground but keeps eduBackground as its key.
				SelectItemText.ItemData mbirthYearData = new SelectItemText.ItemData();
				mbirthYearData.setTextAndKey(birthYear,birthYear);
				
				SelectItemText.ItemData mEducationData = new SelectItemText.ItemData();
				mEducationData.setTextAndKey(s_EduBackground,eduBackground);
				
				SelectItemText.ItemData mUserHeadPic = new SelectItemText.ItemData();
				// The picture address is paired with the default_headpic drawable.
				mUserHeadPic.setImage(s_UserHeadPic,R.drawable.default_headpic);
				
				SelectItemText.ItemData mRoleLabel = new SelectItemText.ItemData();
				mRoleLabel.setTextAndKey(roleLabel,roleLabel);
				
				SelectItemText.ItemData mWorkExperience = new SelectItemText.ItemData();
				mWorkExperience.setTextAndKey(s_WorkYears,workYears);
				
				SelectItemText.ItemData mUserEmail = new SelectItemText.ItemData();
				mUserEmail.setTextAndKey(userEmail,userEmail);
				
				SelectItemText.ItemData mUserMobile = new SelectItemText.ItemData();
				mUserMobile.setTextAndKey(userMobile,userMobile);
				
				SelectItemText.ItemData mUserName = new SelectItemText.ItemData();
				mUserName.setTextAndKey(userName,userName);
				
				SelectItemText.ItemData mUserSex = new SelectItemText.ItemData();
				mUserSex.setTextAndKey(s_UserSex,userSex);

				map.put("birthYear", mbirthYearData);
				map.put("s_EduBackground", mEducationData);
				map.put("s_UserHeadPic", mUserHeadPic);
				map.put("roleLabel", mRoleLabel);
				// Stored under s_WorkExperience for every user type, whichever JSON key supplied
				// the label.
				map.put("s_WorkExperience", mWorkExperience);
				map.put("userEmail", mUserEmail);
				map.put("userMobile", mUserMobile);
				map.put("userName", mUserName);
				map.put("s_UserSex", mUserSex);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}

		return map;
	}
	

	/**
	 * 修改用户基本信息
	 */
	public Map<String, Object> updateUserInfo(ParamsMap fieldValMap){
		// This URL is fixed, unlike fetchUserInfo, which takes its URL from the caller.
		final String url = "https://app.recruit.example/mobile/mod200/userInfo/editUserInfo.do";
		
		// The edited fields from fieldValMap are added after the session pair; nothing is checked
		// here.
		String postParams = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.addAll(fieldValMap)
				.toString();
		String json = HttpUtil.post(url, postParams);
		return StringUtils.isEmpty(json) ? null : parseUpdateResult(json);
	}
	
	/**
	 * When parsing works, success is always put. msg is added only on failure and defaults to the
	 * save-failed message. Malformed JSON yields null.
	 */
	private Map<String, Object> parseUpdateResult(String json){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jobj = new JSONObject(json);
			boolean success = jobj.optBoolean("success",false);
			map.put("success", success);
			if(!success){
				String msg = JsonUtils.getString(jobj, "msg", "保存失败!");
				map.put("msg", msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}
}
