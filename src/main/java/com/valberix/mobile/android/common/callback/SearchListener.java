package com.valberix.mobile.android.common.callback;

import android.view.View;

/**
 *
 * 查询监听者
 *
 */
public interface SearchListener {

    /**
     * 执行查询
     *
     *@param view 执行查询的view
     */
    public void actSearch(View view);
}
