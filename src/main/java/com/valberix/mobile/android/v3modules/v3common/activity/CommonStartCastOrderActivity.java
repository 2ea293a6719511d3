/*
 * Hosts the form for starting a live booking, with title and back icon in the common header and a
 * new CommonStartCastOrderFragment in the main container. CastOrderListAdapter opens it with
 * request code 106.
 */
package com.valberix.mobile.android.v3modules.v3common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.CommonStartCastOrderFragment;

public class CommonStartCastOrderActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setTitle("发起直播预约");
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new CommonStartCastOrderFragment());
    }
    @Override
    protected void initBottomWidget() {

    }
}
