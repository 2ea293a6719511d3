/*
 * Submits a resume to a job by posting the login account, session id and job id to a fixed
 * endpoint, then reduces the reply to a map with success and msg entries. deliverResume returns
 * null when the response is empty.
 */
package com.valberix.mobile.android.modules.tfindjob.api;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.modules.hr.postdetail.model.PostDetailModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeVoteApi extends PostDetailModel {
	public ResumeVoteApi(Context context) {
		super(context);
	}

	public Map<String, Object> deliverResume(String postId) {
		Map<String, Object> map = null;
		String param = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("jobid", postId).toString();
		String url = "https://app.recruit.example/mobile/mod104/resume/voteResume.do";
		String jsonText = HttpUtil.post(url, param);
		if (!StringUtils.isEmpty((CharSequence) jsonText))
			map = parseDeliverResult(jsonText);
		return map;
	}

	public Map<String, Object> parseDeliverResult(String jsonText) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jobj = new JSONObject(jsonText);
			boolean success = jobj.optBoolean("success", false);
			// A reply without msg gets a fixed fallback message, and a reply without success reads
			// as false.
			String msg = jobj.optString("msg", "投递简历失败");
			map.put("success", success);
			map.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}
