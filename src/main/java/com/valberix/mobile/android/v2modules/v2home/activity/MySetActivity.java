/*
 * initData stores the int extra "data" as a param. initMainWidget hands it to a new
 * MySetMainFragment as its vFlag before placing the fragment in the main container. The head shows
 * back and title, with no bottom bar.
 */
package com.valberix.mobile.android.v2modules.v2home.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.MySetMainFragment;

/**
 * 设置页（人才端 data=1，HR 端 data=3）
 */
public class MySetActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        // A missing extra defaults to 1, the talent-side value.
        storeParam("data", intent.getIntExtra("data", 1));
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("设置");
    }

    @Override
    protected void initMainWidget() {
        MySetMainFragment fragment = new MySetMainFragment();
        fragment.setvFlag((Integer) getParam("data"));
        replaceFragment(MainContainerIds.mainContainer, fragment);
    }

    @Override
    protected void initBottomWidget() {
    }
}
