package com.valberix.mobile.android.v3modules.v3hrfacecast.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.CommonFaceTeleCastFragment;

/**
 * HR starts a live cast (video interview). The map hands over latitude, longitude, city and address; they are stored as params
 * for the publish request. Result 101 carries the end-of-cast data back to the map.
 */
public class HrFaceTelecastActivity extends BaseFrameActivity {
    private static final String[] KEYS = {"latitude", "longitude", "city", "address", "webcastTitle"};

    @Override
    protected void initData(Intent intent) {
        for (String key : KEYS) {
            storeParam(key, intent.getStringExtra(key));
        }
    }

    @Override
    public boolean isShowCommonHead() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.common_main_cross_layout;
    }

    @Override
    protected void initHeadWidget() {
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new CommonFaceTeleCastFragment());
    }

    @Override
    protected void initBottomWidget() {
    }
}
