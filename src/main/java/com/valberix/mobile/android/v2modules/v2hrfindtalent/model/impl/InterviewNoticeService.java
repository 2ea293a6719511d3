/*
 * Sends an interview notice by posting the session credential, the caller's parameters and a value
 * read at construction to a URL taken from the activity parameters. It then turns the reply into a
 * result map, or returns null when the reply is empty.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class InterviewNoticeService extends ShareModel {

    String requestParam;

    public InterviewNoticeService(Context context) {
        super(context);
        // Read once here and sent as reqParam with every notice, so a later change to that
        // activity parameter is not picked up by this instance.
        requestParam = getActivityParamString("SkipName");
    }

    /**
     * 发送面试通知
     */
    public Map<String, Object> sendInterviewNotice(ParamsMap mapStr) {

        Map<String, Object> resMap = null;
        String url = getActivityParamString("url");

        String param = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId)
                .putAll(mapStr)
                .put("reqParam", requestParam)
                .toString();
        String json = HttpUtil.post(url, param);
        if (StringUtils.isEmpty(json)) {
            resMap = null;
        } else {
            resMap = this.parseResult(json, "发送面试通知成功", "发送面试通知失败");
        }

        return resMap;
    }

}
