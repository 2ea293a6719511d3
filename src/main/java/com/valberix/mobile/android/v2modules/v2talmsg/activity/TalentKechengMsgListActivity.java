/*
 * Shows the TalentKechengMsgListFragment inside the base frame activity. The header shows the back
 * icon and a fixed title, and the main container is filled with the list fragment. It reads no
 * intent data and adds no bottom widget.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentKechengMsgListFragment;

/**
 * 人才消息：课程消息
 */
public class TalentKechengMsgListActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent data) {
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("课程小助手");
    }

    @Override
    protected void initMainWidget() {
        // A new fragment instance is created on each call, so the one already in the main
        // container is replaced rather than reused.
        replaceFragment(MainContainerIds.mainContainer, new TalentKechengMsgListFragment());
    }

    @Override
    protected void initBottomWidget() {

    }


}
