/*
 * Fallback delete handler that removes nothing: it only shows a short toast with a fixed text and
 * ignores the position.
 */
package com.valberix.mobile.android.common.callback;

import android.content.Context;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.support.ToastUtil;

/**
 *
 * 默认的删除监听者
 *
 */
public class DefaultDeleteListener implements ContextDeleteListener {

    @Override
    public void onDeleteItem(Context context, int position) {
        ToastUtil.show(context,"删除",Toast.LENGTH_SHORT);
    }
}
