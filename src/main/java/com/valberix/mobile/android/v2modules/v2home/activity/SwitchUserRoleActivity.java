/*
 * Stores the "from" extra as a param, shows back and title in the head and places a
 * SwitchUserRoleFragment in the main container; the bottom area stays empty.
 */
package com.valberix.mobile.android.v2modules.v2home.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.SwitchUserRoleFragment;

/**
 * 切换身份（找工作 / 招人才）
 */
public class SwitchUserRoleActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        // Stored as given; null when the caller passed no "from" extra.
        storeParam("from", intent.getStringExtra("from"));
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("切换身份");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new SwitchUserRoleFragment());
    }

    @Override
    protected void initBottomWidget() {
    }
}
