package com.valberix.mobile.android.common.callback;

/**
 * 返回内容监听者
 */
public interface CallBackListener {

    /**
     * 返回内容监听者
     */
    public void callBack();
}
