/*
 * Imports a resume from an external job-site account. listResumes fetches the resumes the account
 * holds, and importResume imports one of them by its href. Both calls post the session pair, the
 * site code, the login name and the URL-encoded password. Both parse the reply into maps that
 * carry a success flag for callers to check. Nothing is stored between calls.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历导入 的 mod
 */
public class ResumeImportModel extends BaseModel {

	public ResumeImportModel(Context context) {
		super(context);
	}

	/**
	 * 展示用户所有的简历
	 * 先不使用缓存
	 */
	public List<Map<String, Object>> listResumes(String loginAccount, String loginPwd, 
			String verifyCode, String code) {
		// Always goes to the network; no cache is read or written.
		List<Map<String, Object>> resumeList = requestResumeList(loginAccount, loginPwd, verifyCode, code);
		return resumeList;
	}

	/**
	 * 请求简历列表
	 */
	public List<Map<String, Object>> requestResumeList(String loginAccount, String loginPwd, 
			String verifyCode, String code) {
		try {
			// Encoded before the builder adds it; for example "a&b" becomes "a%26b". If UTF-8 were
			// unsupported, the raw password would be sent.
			loginPwd = URLEncoder.encode(loginPwd, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String params = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("code", code)
				.add("login", loginAccount)
				.add("password", loginPwd)
				.toString();
		final String url = "https://app.recruit.example/mobile/mod200/resumeImport/listResume.do";

		String jesonText = HttpUtil.post(url, params);
		// Null for an empty reply; otherwise the result of parseResumeList.
		return StringUtils.isEmpty(jesonText) ? null : parseResumeList(jesonText);
	}

	/**
	 * A failed reply still yields a one-entry list holding success false and msg, with a default
	 * message when the server gives none. Callers therefore read success from the first entry
	 * before using href or resumeName. A success reply with an empty content array yields an empty
	 * list.
	 */
	private List<Map<String, Object>> parseResumeList(String jesonText) {
		try {
			List<Map<String, Object>> resume = new ArrayList<Map<String, Object>>();
			JSONObject jobj = new JSONObject(jesonText);
			// getBoolean throws when success is missing, and the catch turns that into null.
			boolean success = jobj.getBoolean("success");
			if (!success) {
				Map<String, Object> map = new HashMap<>();
				String msg = jobj.optString("msg", "");
				if (StringUtils.isEmpty(msg)) {
					msg = "获取数据失败!";
				}
				map.put("success", success);
				map.put("msg", msg);
				resume.add(map);
			} else {
				// getJSONArray throws when content is absent, which also ends in null.
				JSONArray jsonArray = jobj.getJSONArray("content");
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("success", success);
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					String href = JsonUtils.getString(jsonObject, "href", "");
					String resumeName = JsonUtils.getString(jsonObject, "resumeName", "");

					map.put("href", href);
					map.put("resumeName", resumeName);
					resume.add(map);
				}
			}

			return resume;
		} catch (JSONException e) {
			LogUtils2.logException(e);
			return null;
		}
	}

	/**
	 * 导入简历
	 */
	public Map<String, Object> importResume(String loginAccount, String loginPwd, 
			String verifyCode, String code, String href){
		try {
			loginPwd = URLEncoder.encode(loginPwd, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Unlike the listing, this request also sends the verification code as authCode and the
		// chosen resume's href as resumeUrl.
		final String params = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("code", code)
				.add("login", loginAccount)
				.add("password", loginPwd)
				.add("authCode", verifyCode)
				.add("resumeUrl", href)
				.toString();
		final String url = "https://app.recruit.example/mobile/mod200/resumeImport/importResume.do";
		final String jsonText = HttpUtil.post(url, params);

		return StringUtils.isEmpty(jsonText) ? null : parseImportResult(jsonText);
	}

	/**
	 * 解析导入成功的结果
	 */
	private Map<String, Object> parseImportResult(String jsonText){
		Map<String, Object> json_map;
		try {
			JSONObject jobj = new JSONObject(jsonText);
			json_map = new HashMap<String, Object>();
			boolean success = jobj.getBoolean("success");
			if(!success){
				String msg = jobj.getString("msg");
				json_map.put("msg", msg);
			}
			json_map.put("success", success);
		} catch (JSONException e) {
			LogUtils2.logException(e);
			json_map = null;
		}
		return json_map;
	}
}
