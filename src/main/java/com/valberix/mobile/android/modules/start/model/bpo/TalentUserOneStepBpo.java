/*
 * Fetches the logged-in talent's resume with the session pair and copies five fields into a flat
 * map. The map is meant to prefill the first registration step. The result is null for an empty
 * reply, a reply whose success flag is not true, or one that cannot be parsed.
 */
package com.valberix.mobile.android.modules.start.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 人才注册第一步：读取自己简历的基本信息（姓名、学校、学历、期望薪资、期望职位）
 */
public class TalentUserOneStepBpo extends BaseModel {

	public TalentUserOneStepBpo(Context context) {
		super(context);
	}

	public Map<String, Object> getData() {
		String url = "https://app.jobsite.example/mobile/mod105/resume/getResume.do";
		String params = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
		String jsonText = HttpUtil.request(url, params);
		if (StringUtils.isEmpty(jsonText)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonText);
			// A missing "success" counts as false, so such a reply also gives null.
			if (!json.optBoolean("success")) {
				return null;
			}
			// Unlike optJSONObject, this throws when "content" is missing, and the catch below
			// turns that into null.
			JSONObject content = json.getJSONObject("content");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("dUserName", content.optString("dUserName"));
			map.put("university", content.optString("university"));
			map.put("dEducation", content.optString("dEducation"));
			map.put("dExpectSalary", content.optString("dExpectSalary"));
			// Stored under "post", not under the server's name "dExpectPost"; callers must read
			// this key.
			map.put("post", content.optString("dExpectPost"));
			return map;
		} catch (Exception e) {
			return null;
		}
	}
}
