/*
 * Hosts the booking list screen: the common header shows its title and back icon, and a new
 * CommonCastOrderFragment in the main container does all the list work. No intent extras are read
 * here.
 */
package com.valberix.mobile.android.v3modules.v3common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3common.castabout.fragment.CommonCastOrderFragment;

public class CommonCastOrderActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle("我的直播预告");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new CommonCastOrderFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
