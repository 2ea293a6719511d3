/*
 * Posts a cast preview to one of two publish endpoints chosen by type, sending the login account
 * and session id together with the caller's params. The reply is turned into a result map through
 * ShareModel's parseResult.
 */
package com.valberix.mobile.android.v3modules.v3common.castpublish;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class CastPublishModel extends ShareModel {

    public CastPublishModel(Context context) {
        super(context);
    }

    /**
     * type 为 0 时走 hrPublish 接口，否则走 talPublish 接口
     */
    public Map<String, Object> publishPreview(int type, ParamsMap params) {
        String urlStr;
        // Any non-zero type, for example 1 or -1, goes to the talPublish endpoint.
        if (0 == type) {
            urlStr = "https://app.service.example/mobile/mod205/castView/hrPublish.do";
        } else {
            urlStr = "https://app.service.example/mobile/mod205/castView/talPublish.do";
        }
        String p = UrlParams.newBuilder().withSession(BaseApplication.loginAccount, BaseApplication.sessionId).addAll(params).toString();
        String r = HttpUtil.post(urlStr, p);
        // The two strings are passed to parseResult as the success and failure messages for the
        // returned map.
        return parseResult(r, "直播预告发布成功", "直播预告发布失败");

    }

}
