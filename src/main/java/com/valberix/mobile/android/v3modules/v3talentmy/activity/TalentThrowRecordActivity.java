/*
 * Shows the delivery-feedback screen: it reads no extras, sets a fixed title with the back icon,
 * and puts TalentThrowRecordFragment in the main container.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.fragment.TalentThrowRecordFragment;

/**
 * 投递反馈
 */
public class TalentThrowRecordActivity extends BaseFrameActivity{
    @Override
    protected void initData(Intent data) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);

        setTitle("投递反馈");
    }

    @Override
    protected void initMainWidget() {
        // Each call creates a new fragment instance, which replaces whatever currently occupies
        // the container.
        this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentThrowRecordFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
