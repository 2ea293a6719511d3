/*
 * Hosts the screen for picking which live topic to book. The common header shows its title and
 * back icon, a new CommonChoiceMyCastOrderFragment fills the main container, and no intent extras
 * are read.
 */
package com.valberix.mobile.android.v3modules.v3common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.cast.CommonChoiceMyCastOrderFragment;

public class CommonChoiceMyCastOrderActivity extends BaseFrameActivity {


    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("选择预约的直播主题");
        setVisibility(R.id.icon_back, View.VISIBLE);

    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new CommonChoiceMyCastOrderFragment());
    }

    @Override
    protected void initBottomWidget() {


    }
}
