/*
 * Sets up the resume management screen. It seeds the "vPopupItemPosition" parameter with 0 before
 * the fragment exists, shows the back icon and title in the header, and puts
 * HrResumeManagerFragment in the main container. The fragment later overwrites that same parameter
 * whenever a header tab is picked.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.fragment.HrResumeManagerFragment;

public class HrResumeManagerActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {
        // Gives the shared key a starting value of 0, which matches the callback value sent for
        // the first header tab.
        storeParam("vPopupItemPosition", 0);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("简历管理");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new HrResumeManagerFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
