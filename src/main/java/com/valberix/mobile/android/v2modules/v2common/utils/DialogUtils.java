/*
 * A single static helper that shows a fixed login prompt through DialogHelper.showConfirmDialog;
 * it holds no state.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.launch.LoginHelper;

/**
 * 对话框工具
 */
public class DialogUtils {

    /**
     * 未登录时提示登录，确定后打开登录页
     */
    public static void showLoginDialog(final Context context) {
        // The two listeners follow the two button texts in order: the first does nothing, the
        // second starts login via LoginHelper with the given context.
        DialogHelper.showConfirmDialog(context, "提示", "您还没有登录，请先登录", "取消", 0, "去登录", 0,
                new ActCallbackListener() {
                    @Override
                    public void actCallback(boolean isSuccess, Object data) {
                    }
                }, new ActCallbackListener() {
                    @Override
                    public void actCallback(boolean isSuccess, Object data) {
                        LoginHelper.startLoginActivity(context);
                    }
                });
    }
}
