package com.valberix.mobile.android.common.callback;

/**
 * 结束监听者
 */
public interface FinishListener {

    /**
     * 结束回调方法
     */
    void onFinished();
}
