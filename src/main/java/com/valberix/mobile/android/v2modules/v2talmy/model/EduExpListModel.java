/*
 * Fetches the signed-in user's education history and turns each entry into a map of display
 * strings. The posted body holds only the session pair. The reply must have a "content" object
 * holding a "list" array. Any missing piece there, or bad JSON, makes the whole result null.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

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

public class EduExpListModel extends BaseModel {

	public EduExpListModel(Context context) {
		super(context);
	}

	/**
	 * Returns null on an empty response. Otherwise it returns whatever parseEduExpList gives,
	 * which may be null.
	 */
	public List<Map<String, Object>> listEduExp() {
		List<Map<String, Object>> mapEduList = null;
		String url = "https://app.jobsite.example/mobile/mod200/eduexp/listEduExp.do";
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.toString();
		String result = HttpUtil.post(url, params);
		if (StringUtils.isEmpty(result)) {
			return null;
		} else {
			mapEduList = parseEduExpList(result);
		}
		return mapEduList;
	}

	/**
	 * 解析教育经历
	 * 
	 * @param jsonStr
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> parseEduExpList(String jsonStr) {
		List<Map<String, Object>> mapEduList = null;
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			// optBoolean treats a missing or non-boolean "success" as false, which leaves the
			// result null.
			boolean success = jRoot.optBoolean("success");
			if (success) {
				// 结点列表
				JSONObject jContent = jRoot.getJSONObject("content");
				JSONArray jArrySchoolList = jContent.getJSONArray("list");
				mapEduList = new ArrayList<Map<String, Object>>();
				for (int index = 0; index < jArrySchoolList.length(); index++) {
					// 每条数据
					Map<String, Object> mapEdu = new HashMap<String, Object>();
					JSONObject jObjEdu = jArrySchoolList
							.getJSONObject(index);
					String education = JsonUtils.getString(jObjEdu,
							"education", "");
					String endTime = JsonUtils.getString(jObjEdu, "endTime", "");
					String id = JsonUtils.getString(jObjEdu, "id", "");
					String proName = JsonUtils.getString(jObjEdu, "proName", "");
					String schoolName = JsonUtils.getString(jObjEdu, "schoolName", "");
					String resumeId = JsonUtils.getString(jObjEdu, "resumeId", "");
					String startTime = JsonUtils.getString(jObjEdu, "startTime","");
					String userId = JsonUtils.getString(jObjEdu, "userId", "");
					String schoolLogo = JsonUtils.getString(jObjEdu, "schoolLogo", "");
					String eduDesc = JsonUtils.getString(jObjEdu, "eduDesc", "");
					String s_education = JsonUtils.getString(jObjEdu, "s_education", "");

					mapEdu.put("education", education);
					// The display form carries a leading separator. For example, "本科" becomes " |
					// 本科" so it can sit right after another text.
					mapEdu.put("s_Education", " | " + s_education);
					mapEdu.put("endTime", endTime);
					mapEdu.put("id", id);
					mapEdu.put("proName", proName);
					mapEdu.put("schoolName", schoolName);
					mapEdu.put("resumeId", resumeId);
					mapEdu.put("startTime", startTime);
					mapEdu.put("userId", userId);
					mapEdu.put("eduDesc", eduDesc);
					mapEdu.put("schoolLogo", schoolLogo);
					// Joins the two dates with a dash. For example, "2015.09" and "2019.06" give
					// "2015.09-2019.06"; if both are missing the result is just "-".
					mapEdu.put("totalTime", startTime + "-" + endTime);
					mapEduList.add(mapEdu);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return mapEduList;

	}

}
