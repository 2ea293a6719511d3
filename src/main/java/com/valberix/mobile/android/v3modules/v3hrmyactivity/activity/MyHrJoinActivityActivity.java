/*
 * Builds the "my activities" screen: it stores the launching intent's SkipName extra as a param,
 * shows the title and back icon in the header, and places HrMySchoolActivityJoinFragment in the
 * main container, leaving the bottom area empty.
 */
package com.valberix.mobile.android.v3modules.v3hrmyactivity.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.fragment.HrMySchoolActivityJoinFragment;

/**
 * 描述: 我的集训营和校招活动报名记录界面。<br>
 */
public class MyHrJoinActivityActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {
        // getStringExtra returns null when the extra is absent, and that null is stored as is.
        String SkipName = intent.getStringExtra("SkipName");
        storeParam("SkipName", SkipName);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("我的活动");
        setVisibility(R.id.icon_back, View.VISIBLE);
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, new HrMySchoolActivityJoinFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
