/*
 * Shows the positions published by one HR user. initData reads the HR name, enterprise id and user
 * id from the launching intent and stores each one as an activity param under the same key.
 * initHeadWidget titles the toolbar with that name. initMainWidget puts a new
 * BeViewedHrPostsFragment in the main container.
 */
package com.valberix.mobile.android.modules.tjobchance.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tjobchance.fragment.BeViewedHrPostsFragment;

/**
 * 谁看过我功能HR所有职位
 */
public class BeViewedHrPostsActivity extends BaseFrameActivity {

    /**
     * Kept as a field, not a local, because initHeadWidget builds the title from it after initData
     * has filled it.
     */
    private String hrName = "";

    @Override
    protected void initData(Intent data) {
        hrName = data.getStringExtra("hrName");
        String hrEntpriseId = data.getStringExtra("hrEntpriseId");
        String hrUserId = data.getStringExtra("hrUserId");
        // The keys are the same names BeViewedTabFragment uses as intent extras, so the values
        // pass through unchanged.
        storeParam("hrEntpriseId", hrEntpriseId);
        storeParam("hrUserId", hrUserId);
        storeParam("hrName", hrName);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        // The title is the HR name with a fixed Chinese suffix appended.
        setTitle(hrName + "发布的岗位");
        this.getHeadFragment().setOnActHeadOperateListener(
                new DefaultToolbarClickListener());
    }

    @Override
    protected void initMainWidget() {
        BeViewedHrPostsFragment fragment = new BeViewedHrPostsFragment();
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, fragment);
    }

    /**
     * This screen has no bottom widget.
     */
    @Override
    protected void initBottomWidget() {
    }

}
