/*
 * Adds, updates and deletes the user's work-experience entries. Each call posts the session pair
 * plus the given fields or id to its endpoint. An empty response gives null; otherwise the result
 * comes from the shared parseResultDefault with a failure message for that action.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class JobExpModel extends ShareModel {

	public JobExpModel(Context context) {
		super(context);
	}

	/**
	 * 添加工作经历
	 * 
	 * @param paramMap
	 * @return
	 */
	public Map<String, Object> addJobExp(ParamsMap paramMap) {
		String url = "https://app.jobsite.example/mobile/mod200/jobexp/addJobExp.do";
		// The caller's ParamsMap is merged after the session pair, so it must already hold every
		// field the add endpoint needs.
		String paramsStr = UrlParams.newBuilder().put(
				BaseApplication.loginAccount, BaseApplication.sessionId)
				.putAll(paramMap).toString();
		String result = HttpUtil.post(url, paramsStr);
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseResultDefault(result, "保存失败!");
	}

	/**
	 * 修改工作经历
	 * 
	 * @param paramMap
	 * @return
	 */
	public Map<String, Object> updateJobExp(ParamsMap paramMap) {
		String url = "https://app.jobsite.example/mobile/mod200/jobexp/updateJobExp.do";
		// The update uses the same body layout as the add, so the id of the entry to change must
		// come in through the ParamsMap.
		String paramsStr = UrlParams.newBuilder().put(
				BaseApplication.loginAccount, BaseApplication.sessionId)
				.putAll(paramMap).toString();
		String result = HttpUtil.post(url, paramsStr);
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseResultDefault(result, "保存失败!");
	}

	/**
	 * 根据id删除工作经历
	 * 
	 * @param id
	 * @return
	 */
	public Map<String, Object> deleteJobExp(String id) {
		String url = "https://app.jobsite.example/mobile/mod200/jobexp/delJobExp.do";
		// Deletion sends only the entry id along with the session pair, and failure is reported
		// with "删除失败!".
		String paramsStr = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("id", id).toString();
		String result = HttpUtil.post(url, paramsStr);
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseResultDefault(result, "删除失败!");
	}
}
