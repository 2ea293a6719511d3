/*
 * Callback with one click handler for each of seven bottom-bar buttons; each handler receives the
 * clicked view.
 */
package com.valberix.mobile.android.common.callback;

import android.view.View;

/**
 *
 * 底边栏目点击事件监听者
 *
 */
public interface BottomBarClickListener {

    void onButton1Click(View view);

    void onButton2Click(View view);

    void onButton3Click(View view);

    void onButton4Click(View view);

    void onButton5Click(View view);

    void onButton6Click(View view);

    void onButton7Click(View view);
}
