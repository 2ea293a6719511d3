/*
 * Toolbar event callback. Five named actions and eight numbered option slots each receive the
 * clicked view, while back also receives the hosting BaseFrameActivity.
 */
package com.valberix.mobile.android.common.callback;

import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

/**
 *
 * Toolbar事件监听者
 *
 */
public interface ToolbarClickListener {

    void onSearchClick(View view);
    void onShareClick(View view);
    void onAddClick(View view);
    void onSaveClick(View view);
    void onEditClick(View view);

    /**
     * Back is the only handler given the activity, so an implementation can finish it without
     * casting the view's context.
     */
    void onBackClick(BaseFrameActivity mFrameActivity,View view);

    void onOption1Click(View view);
    void onOption2Click(View view);
    void onOption3Click(View view);
    void onOption4Click(View view);
    void onOption5Click(View view);
    void onOption6Click(View view);
    void onOption7Click(View view);
    void onOption8Click(View view);
}
