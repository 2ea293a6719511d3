/*
 * Shows the TalentXiaoyiMsgListFragment with a fixed title. The back icon is turned on in
 * initMainWidget rather than in initHeadWidget, so it becomes visible during main-widget setup.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentXiaoyiMsgListFragment;

/**
 * 人才消息：椅子小助手消息
 */
public class TalentXiaoyiMsgListActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent data) {
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("椅子小助手");
    }

    @Override
    protected void initMainWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        replaceFragment(MainContainerIds.mainContainer, new TalentXiaoyiMsgListFragment());
    }

    @Override
    protected void initBottomWidget() {

    }


}
