/*
 * Single-method callback invoked with the view that was clicked.
 */
package com.valberix.mobile.android.common.callback;

import android.view.View;

/**
 *
 * View点击监听者
 *
 */
public interface ViewClickListener {

    void onViewClick(View v);
}
