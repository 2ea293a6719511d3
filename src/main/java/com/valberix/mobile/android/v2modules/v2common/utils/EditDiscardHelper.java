/*
 * Asks the user to confirm leaving a screen with unsaved edits. The "放弃" button finishes the given
 * activity, the other button only dismisses the dialog, and a null activity shows nothing.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.app.Activity;

import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

/**
 * 编辑放弃提示
 */
public class EditDiscardHelper {

    /**
     * 显示放弃编辑对话框
     */
    public static  void confirmDiscard(final  Activity activity) {
        if (activity!=null) {
            DialogHelper.showConfirmDialog(activity, "提示", "你的信息还未保存，确认要放弃编辑吗？",
                    "放弃", 0, "继续编辑", 0, new ActCallbackListener() {
                        @Override
                        public void actCallback(boolean isSuccess, Object data) {
                            // The activity parameter is final so this callback can capture it;
                            // isSuccess and data are ignored.
                            activity.finish();
                        }
                    }, new ActCallbackListener() {
                        // An empty callback, so "继续编辑" leaves the user on the current screen.
                        @Override
                        public void actCallback(boolean isSuccess, Object data) {
                        }
                    });
        }
    }
}
