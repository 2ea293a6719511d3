package com.valberix.mobile.android.common.callback;

import android.view.View;

/**
 *
 * 取消监听者
 *
 */
public interface CancelListener {

    /**
     * 取消方式
     *
     * @param view
     */
    public void actCancel(View view);
}
