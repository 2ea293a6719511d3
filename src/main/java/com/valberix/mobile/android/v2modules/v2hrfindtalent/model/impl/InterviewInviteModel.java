/*
 * Sends an interview invitation to an address taken from the activity parameters.
 * submitInterviewRequest reads the "url" parameter and lets isAppEndpoint check it. It then posts
 * the session pair plus the caller's parameters and converts the reply with the inherited
 * parseResult.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class InterviewInviteModel extends ShareModel {

    public InterviewInviteModel(Context context) {
        super(context);
    }

    /**
     * Returns null without sending anything when the address fails the check, and null when the
     * reply is empty; otherwise parseResult gets the body with a success and a failure message.
     */
    public Map<String, Object> submitInterviewRequest(ParamsMap pmAll) {
        String url = getActivityParamString("url");
        if (!isAppEndpoint(url)) {
            return null;
        }
        // The session pair goes first, then every entry of pmAll.
        String param = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId)
                .putAll(pmAll)
                .toString();
        String result = HttpUtil.request(url, param);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return parseResult(result, "发面试成功", "发面试失败");
    }

    private static boolean isAppEndpoint(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && "app.recruit.example".equalsIgnoreCase(uri.getHost()) // the host HrVideoInterviewerInviteActivity stores
                    && uri.getRawUserInfo() == null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
