/*
 * Sends single cast actions to the server: follow, unfollow and delete. Each method builds a form
 * body that starts with the session pair from BaseApplication and then appends every entry of the
 * caller's ParamsMap. It posts the body with HttpUtil and passes the raw reply, with a success and
 * a failure message, to the inherited parseResult, whose map it returns unchanged.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.castlist;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.util.Map;

public class CastActions extends ShareModel {
	public CastActions(Context context) {
		super(context);
	}

	/**
	 * The caller's map supplies the target of the follow; nothing here checks which keys it holds,
	 * so they reach the server exactly as passed.
	 */
	public Map<String, Object> follow(ParamsMap sMap) {
		String path = "https://app.service.example/mobile/mod205/follow/tofollowcv.do";
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putAll(sMap).toString();
		String json = HttpUtil.post(path, params);
		return parseResult(json, "添加关注成功", "添加关注失败");
	}
	
	public Map<String, Object> unfollow(ParamsMap sMap) {
		String path = "https://app.service.example/mobile/mod205/follow/unfollowcv.do";
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putAll(sMap).toString();
		String json = HttpUtil.post(path, params);
		return parseResult(json, "取消关注成功", "取消关注失败");
	}
	
	public Map<String, Object> deleteCast(ParamsMap sMap) {
		String path = "https://app.service.example/mobile/mod205/castView/delete.do";
		String params = UrlParams.newBuilder()
				.put(BaseApplication.loginAccount, BaseApplication.sessionId)
				.putAll(sMap).toString();
		String json = HttpUtil.post(path, params);
		return parseResult(json, "删除成功", "删除失败");
	}
}
