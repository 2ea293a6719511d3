/*
 * Sends a resume remark with the session pair and the resume id, and reduces the JSON reply to a
 * map holding msg and success. An empty reply gives null; any other reply gives a map.
 */
package com.valberix.mobile.android.modules.tmyresume.network;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemarkApi extends BaseModel {

	public RemarkApi(Context context) {
		super(context);
	}

	/**
	 * Argument order is remarks first and resumeId second, the same order RemarkEditor.saveRemark
	 * uses.
	 */
	public Map<String, Object> submitRemark(String remarks, String resumeId) {
		String paramString = UrlParams.newBuilder()
				.add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("resumeId", resumeId)
				.add("remark", remarks)
				.toString();
		String url = "https://app.jobs.example/mobile/mod104/resume/editResumeRemarks.do";
		String result = HttpUtil.request(url, paramString);
		return StringUtils.isEmpty(result)? null : parseResponse(result);
	}

	/**
	 * A missing msg defaults to empty and a missing success to false. On malformed JSON the
	 * exception is logged and an empty map comes back, so callers must treat an absent success key
	 * as failure; this differs from the null returned for no reply.
	 */
	private Map<String, Object> parseResponse(String result) {
		Map<String, Object> data = new HashMap<String, Object>();
		try {
			JSONObject object = new JSONObject(result);
			
			String msg = object.optString("msg", "");
			boolean success = object.optBoolean("success", false);
			
			data.put("msg", msg);
			data.put("success", success);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
