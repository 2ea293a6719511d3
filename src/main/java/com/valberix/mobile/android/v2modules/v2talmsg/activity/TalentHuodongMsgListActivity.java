/*
 * Shows the TalentHuodongMsgListFragment inside the base frame activity. The header shows the back
 * icon and a fixed title, and the main container is filled with the list fragment. It reads no
 * intent data and adds no bottom widget.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentHuodongMsgListFragment;

/**
 * 人才消息：活动消息
 */
public class TalentHuodongMsgListActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent data) {
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("活动小助手");
    }

    @Override
    protected void initMainWidget() {
        // A new fragment instance is created on each call, so the one already in the main
        // container is replaced rather than reused.
        replaceFragment(MainContainerIds.mainContainer, new TalentHuodongMsgListFragment());
    }

    @Override
    protected void initBottomWidget() {

    }


}
