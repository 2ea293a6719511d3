/*
 * Shows the personal-info screen. The base-class hooks here show the back, title and save icons in
 * the header and put a new HrBasicMessageFragment in the main container. Nothing is read from the
 * intent, and there is no bottom widget.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrBasicMessageFragment;

public class HrBasicMessageAvtivity extends BaseFrameActivity {

    /**
     * No intent extras are stored, so nothing is passed on through storeParam from this screen.
     */
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_save, View.VISIBLE);
        setTitle("个人信息");
    }

    @Override
    protected void initMainWidget() {
        HrBasicMessageFragment fragment = new HrBasicMessageFragment();
        replaceFragment(MainContainerIds.mainContainer, fragment);

    }

    @Override
    protected void initBottomWidget() {

    }

}
