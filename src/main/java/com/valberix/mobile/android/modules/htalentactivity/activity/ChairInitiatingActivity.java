/*
 * Screen listing the activities the current user started. It shows a back icon and a fixed title
 * in the head and puts MySchoolActivityCreateFragment in the main container. It reads nothing from
 * its intent and adds no bottom widgets.
 */
package com.valberix.mobile.android.modules.htalentactivity.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.MySchoolActivityCreateFragment;

/**
 * 我发起的活动
 */
public class ChairInitiatingActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("我发起的活动");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new MySchoolActivityCreateFragment());
    }

    @Override
    protected void initBottomWidget() {
    }
}
