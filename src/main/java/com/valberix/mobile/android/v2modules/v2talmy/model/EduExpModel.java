/*
 * Adds, updates and deletes the user's education entries by posting the session pair plus the
 * given fields to the server. Each call returns null when the response is empty. Otherwise it
 * returns the map built by the shared parseResultDefault with a failure message for that action.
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

public class EduExpModel extends ShareModel {

	public EduExpModel(Context context) {
		super(context);
	}

	/**
	 * 添加教育经历
	 * 
	 * @param paramMap
	 * @return
	 */
	public Map<String, Object> addEduExp(ParamsMap paramMap) {
		String url = "https://app.jobsite.example/mobile/mod200/eduexp/addEduExp.do";
		// The session pair goes in first and the caller's fields are added after it through
		// putAll.
		String paramsStr = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putAll(paramMap).toString();
		String result = HttpUtil.post(url, paramsStr);
		
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseResultDefault(result, "保存失败!");
	}

	/**
	 * 修改教育经历
	 * 
	 * @param paramMap
	 * @return
	 */
	public Map<String, Object> updateEduExp(ParamsMap paramMap) {
		String url = "https://app.jobsite.example/mobile/mod200/eduexp/updateEduExp.do";
		String paramsStr = UrlParams.newBuilder().put(
				BaseApplication.loginAccount, BaseApplication.sessionId).
				putAll(paramMap).toString();
		String result = HttpUtil.post(url, paramsStr);
		// The same "保存失败!" message is used for both add and update failures.
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseResultDefault(result, "保存失败!");
	}

	/**
	 * 根据id删除教育经历
	 * 
	 * @param id
	 */
	public Map<String, Object> deleteEduExp(String id) {
		String url = "https://app.jobsite.example/mobile/mod200/eduexp/delEduExp.do";
		// Deletion sends only the entry id along with the session pair.
		String paramsStr = UrlParams.newBuilder().put(
				BaseApplication.loginAccount, BaseApplication.sessionId).put(
				"id", id).toString();
		String result = HttpUtil.post(url, paramsStr);
		if (StringUtils.isEmpty(result))
			return null;
		else
			return parseResultDefault(result, "删除失败!");
	}

}
