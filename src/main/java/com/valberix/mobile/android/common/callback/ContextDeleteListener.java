package com.valberix.mobile.android.common.callback;

import android.content.Context;

/**
 *
 * 带上下文的删除监听者
 *
 */
public interface ContextDeleteListener {

    /**
     * 删除对应位置的数据
     *
     * @param context 上下文
     * @param position 位置
     */
    void onDeleteItem(Context context, int position);
}
