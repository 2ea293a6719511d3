/*
 * Configures the header for the message tab when an HR user is logged in. It shows a fixed title
 * and a friend icon on the right, and a tap on that icon starts TalentMyFriendActivity.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentMyFriendActivity;

/**
 * 首页“消息”选项的头部（HR 已登录）：标题“消息”，右侧好友图标打开我的好友。
 */
public class HrMsgLoginedHeaderFragment extends CommonPageHeaderFragment {

    @Override
    protected void initHeaderOnActivityCreated() {
        setTitleVisibility(View.VISIBLE);
        setTitle("消息");
        setRightIconVisibility(View.VISIBLE);
        setRightIcon(R.drawable.msg_my_friend);
        // This replaces any earlier right callback, since the base class keeps only one.
        setRightClickCallback(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(TalentMyFriendActivity.class);
            }
        });
    }
}
