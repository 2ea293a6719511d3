/*
 * Sends a single logout post to the server and returns the raw response string from HttpUtil.post.
 */
package com.valberix.mobile.android.v2modules.v2home.logout;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;

/**
 * 通知服务器注销当前登录会话（创建时的会话）
 */
public class LogoutRequest extends BaseModel {

    /**
     * Both values are copied once, when the request object is built, so a later change to the
     * BaseApplication fields does not change what logout() sends.
     */
    private final String loginAccount = BaseApplication.loginAccount;
    private final String sessionId = BaseApplication.sessionId;

    public LogoutRequest(Context context) {
        super(context);
    }

    public String logout() {
        String url = "https://mobile-gateway.example/mobile/mod200/user/logout.do";
        String params = UrlParams.newBuilder().add(loginAccount, sessionId).toString();
        return HttpUtil.post(url, params);
    }
}
