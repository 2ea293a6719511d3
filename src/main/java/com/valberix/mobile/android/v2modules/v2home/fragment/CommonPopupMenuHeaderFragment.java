/*
 * Adds a drop-down menu to the page header. The menu is created on first use by addActionItem or
 * showPopupMenue and shown anchored to the given view. The item listener can be set before or
 * after the popup exists: getTitlePopup applies the stored listener on creation.
 */
package com.valberix.mobile.android.v2modules.v2home.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.valberix.mobile.android.aframe.widget.popup.TitleAction;
import com.valberix.mobile.android.aframe.widget.popup.TitlePopup;

/**
 * 带下拉菜单的页面头部：子类用 addActionItem 添加菜单项，点击右侧按钮时调用 showPopupMenue 弹出。
 */
public class CommonPopupMenuHeaderFragment extends CommonPageHeaderFragment {
    private TitlePopup titlePopup;
    private TitlePopup.ItemClickListener itemClickListener;

    private TitlePopup getTitlePopup() {
        if (titlePopup == null) {
            titlePopup = new TitlePopup(mFrameActivity, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titlePopup.setItemClickListener(itemClickListener);
        }
        return titlePopup;
    }

    protected void addActionItem(String title) {
        getTitlePopup().addAction(new TitleAction(title));
    }

    protected void showPopupMenue(View anchor) {
        getTitlePopup().show(anchor);
    }

    public void setOnItemOnClickListener(TitlePopup.ItemClickListener listener) {
        this.itemClickListener = listener;
        // Without this, a listener set after the first item was added would never reach the
        // already created popup.
        if (titlePopup != null) {
            titlePopup.setItemClickListener(listener);
        }
    }
}
