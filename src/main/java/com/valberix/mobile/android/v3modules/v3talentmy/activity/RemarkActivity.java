/*
 * Shows the edit-remark screen: it forwards the "remark" extra through storeParam, sets a fixed
 * header title with the back icon, and fills the main container with RemarkFragment.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.fragment.RemarkFragment;

/**
 * 备注
 *
 */
public class RemarkActivity extends BaseFrameActivity{
    @Override
    protected void initData(Intent data) {
        String remark = data.getStringExtra("remark");
        // The current remark is passed on under the same key name; getStringExtra yields null when
        // the caller omitted it.
        storeParam("remark", remark);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);

        setTitle("修改备注");
    }

    @Override
    protected void initMainWidget() {
        this.replaceFragment(MainContainerIds.mainContainer.intValue(),
                new RemarkFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
