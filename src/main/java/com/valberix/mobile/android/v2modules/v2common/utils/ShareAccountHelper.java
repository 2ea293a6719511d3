/*
 * Logs the user out and drops cached social accounts. It queues a server logout, clears the
 * application session, then removes the WeChat and QQ authorizations from `ShareSDK` when each is
 * valid. Any exception along the way is logged and swallowed, so the steps after a failing one are
 * skipped.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2home.logout.LogoutRequest;

/**
 * 移除分享账号
 */
public class ShareAccountHelper {

    public void  removeShareAccounts(Context context) {
        try {
            // The logout request takes the session here, then goes out on a background task.
            logoutInBackground(context);
            // Must come after logoutInBackground, so the request is built before the session is
            // cleared.
            BaseApplication.clearSession();
            Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
            Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
            // The isValid checks remove only accounts that currently hold an authorization.
            if (wechat.isValid()) {
                wechat.removeAccount();
            }
            if (qq.isValid()) {
                qq.removeAccount();
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * 后台注销登录
     */
    private void  logoutInBackground(final Context context) {
        // The request object is created on the calling thread; only logout() runs in the
        // background, and the empty onMessage ignores its outcome.
        final LogoutRequest mySetMainBPO= new LogoutRequest(context);
        new HandlerTask() {

            @Override
            protected void onMessage() {

            }

            @Override
            protected void doWork() {
                mySetMainBPO.logout();
            }
        }.execute();
    }

}
