/*
 * Asks the server whether the current user is registered for an activity. The userRegType
 * parameter, read once at construction, picks the endpoint: "0" selects the C endpoint and any
 * other value the B endpoint. Both post the account/session pair and activityId, then pass a
 * non-empty reply to parseResult with empty messages.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class ActivityRegistCheckModel extends ShareModel {
	String userRegType;
	private String activityId;

	public ActivityRegistCheckModel(Context context) {
		super(context);
		// Read once here, so later changes to the parameter do not affect this instance. A null
		// value makes checkRegistration throw on equals.
		userRegType = getActivityParamString("userRegType");
	}


	public Map<String, Object> checkRegistration(String activityId) {
		// Stored in a field because the private request methods read it from there. Each call
		// overwrites the previous id.
		this.activityId = activityId;
		return userRegType.equals("0") ? checkRegistC() : checkRegistB();
	}
	private Map<String, Object> checkRegistB() {
		String url ="https://api.service.example/mobile/mod205/activity/isActivityRegistB.do";
		UrlParams.Builder params = UrlParams.newBuilder()
                .put( BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("activityId", activityId);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		// An empty reply returns null without calling parseResult.
		return StringUtils.isEmpty(json)?null:parseResult(json,"","");
	}

	private Map<String, Object> checkRegistC() {
		String url = "https://api.service.example/mobile/mod205/activity/isActivityRegistC.do";
		UrlParams.Builder params = UrlParams.newBuilder()
                .put( BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("activityId", activityId);
		String param = params.toString();
		String json = HttpUtil.post(url, param);
		return StringUtils.isEmpty(json)?null:parseResult(json,"","");
	}
}
