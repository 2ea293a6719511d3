/*
 * getHolder creates the MessageHeadHolder on its first call and returns that same one afterward,
 * so every caller shares one holder per activity.
 */
package com.valberix.mobile.android.v2modules.v2home.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;

/**
 * 首页基类：back 键弹出退出确认（见 BaseFrameActivity.actBackKey），记住要选中的底部选项，
 * 并为各个头部片段提供同一个消息入口 holder。
 */
public abstract class BaseHomeActivity extends BaseFrameActivity {
    /** 底部要先选中的选项下标 */
    protected int focusIndex;
    private MessageHeadHolder holder;

    /**
     * Left empty, so no intent extras are read unless a subclass overrides it.
     */
    @Override
    protected void initData(Intent intent) {
    }

    public MessageHeadHolder getHolder() {
        if (holder == null) {
            holder = new MessageHeadHolder(this);
        }
        return holder;
    }
}
