/*
 * Default ToolbarClickListener. Search, share, add, save, and edit each show a short toast with a
 * fixed label, using the clicked view's context. Back finishes the activity that is passed in, and
 * the eight option handlers do nothing, so a subclass overrides only the actions it needs.
 */
package com.valberix.mobile.android.common.callback;

import android.view.View;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.ToastUtil;

/**
 *
 * 默认的Toolbar点击事件
 *
 */
public class DefaultToolbarClickListener implements ToolbarClickListener{

    @Override
    public void onSearchClick(View view) {
        // The view must be non-null, because its context is read for the toast; the same holds for
        // the other toast handlers.
        ToastUtil.show(view.getContext(), "搜索",Toast.LENGTH_SHORT);
    }

    @Override
    public void onShareClick(View view) {
        ToastUtil.show(view.getContext(), "分享",Toast.LENGTH_SHORT);
    }

    @Override
    public void onAddClick(View view) {
        ToastUtil.show(view.getContext(), "添加",Toast.LENGTH_SHORT);
    }

    @Override
    public void onSaveClick(View view) {
        ToastUtil.show(view.getContext(), "保存",Toast.LENGTH_SHORT);
    }

    @Override
    public void onEditClick(View view) {
        ToastUtil.show(view.getContext(), "编辑",Toast.LENGTH_SHORT);
    }

    @Override
    public void onBackClick(BaseFrameActivity mFrameActivity, View view) {
        // Uses the passed activity rather than the view's context, so back closes the screen that
        // handed itself in.
        mFrameActivity.finish();
    }

    /**
     * Options 1 to 8 are empty bodies, so a click on any of them has no effect unless a subclass
     * overrides it.
     */
    @Override
    public void onOption1Click(View view) {
    }

    @Override
    public void onOption2Click(View view) {

    }

    @Override
    public void onOption3Click(View view) {

    }

    @Override
    public void onOption4Click(View view) {

    }

    @Override
    public void onOption5Click(View view) {

    }

    @Override
    public void onOption6Click(View view) {

    }

    @Override
    public void onOption7Click(View view) {

    }

    @Override
    public void onOption8Click(View view) {

    }
}
