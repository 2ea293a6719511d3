/*
 * Header for the message tab when not logged in, showing only the title "消息" with no right icon.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.fragment;

import android.view.View;

import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;

/**
 * 首页“消息”选项的头部（未登录）：只有标题“消息”。
 */
public class TalentMsgNoLoginedHeaderFragment extends CommonPageHeaderFragment {

    @Override
    protected void initHeaderOnActivityCreated() {
        setTitleVisibility(View.VISIBLE);
        setTitle("消息");
    }
}
