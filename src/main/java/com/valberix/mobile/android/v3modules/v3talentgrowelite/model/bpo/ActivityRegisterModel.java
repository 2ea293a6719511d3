/*
 * Submits a registration with a reason for an activity. The same userRegType switch as the check
 * model applies: "0" posts to the C registration endpoint and any other value to the B one.
 * register stores the activity id and reason in fields, and the chosen request reads them back.
 * The request posts them with the account/session pair and passes a non-empty reply to parseResult
 * with success and failure messages.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class ActivityRegisterModel extends ShareModel {
	String userRegType;
	private String activityId;
	private String registrationReason;

	public ActivityRegisterModel(Context context) {
		super(context);
		userRegType = getActivityParamString("userRegType");
	}


	public Map<String, Object> register(String activityId, Object reason) {
		this.activityId = activityId;
		// The reason is cast to String, so any other type throws ClassCastException. A null reason
		// passes the cast.
		this.registrationReason = (String) reason;
		// For example, userRegType "1" or "" goes to requestRegisterB, and only exactly "0"
		// reaches requestRegisterC.
		return userRegType.equals("0") ? requestRegisterC() : requestRegisterB();
	}
	private Map<String, Object> requestRegisterB() {
		String url = "https://api.service.example/mobile/mod205/activity/activityRegistB.do";
		UrlParams.Builder params = UrlParams.newBuilder()
                .put( BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("activityId", activityId)
                .put("registrationReason", registrationReason);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		// An empty reply returns null without either message.
		return StringUtils.isEmpty(json)?null:parseResult(json,"报名成功","报名失败");
	}

	private Map<String, Object> requestRegisterC() {
		String url = "https://api.service.example/mobile/mod205/activity/activityRegistC.do";
		UrlParams.Builder params = UrlParams.newBuilder()
                .put( BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("activityId", activityId)
                .put("registrationReason", registrationReason);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		return StringUtils.isEmpty(json)?null:parseResult(json,"报名成功","报名失败");
	}
	
}
