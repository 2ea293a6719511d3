/*
 * Opens the friend-management screen: it copies the "position" extra into the activity's parameter
 * store, sets a fixed header title with the back icon, then places ManageFriendFragment in the
 * main container.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.fragment.ManageFriendFragment;

/**
 * 管理好友
 */
public class ManageFriendActivity extends BaseFrameActivity{
    @Override
    protected void initData(Intent data) {
        String position = data.getStringExtra("position");
        // Called whether or not the caller sent the extra; getStringExtra yields null when it is
        // absent, and that null is what gets stored.
        storeParam("position", position);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);

        setTitle("管理好友");
    }

    @Override
    protected void initMainWidget() {
        this.replaceFragment(MainContainerIds.mainContainer.intValue(),
                new ManageFriendFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
