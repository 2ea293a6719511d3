package com.valberix.mobile.android.v3modules.v3talentfacecast.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.CommonCastPlayerFragment;

/**
 * Talent watches a live cast after talWatchCast.do allowed it. Stores the launching intent's cast extras as params and shows the player room without
 * the common header.
 */
public class TalentFaceCastPlayerActivity extends BaseFrameActivity {
    private static final String[] KEYS = {"roomid", "webcastId", "nimAccid", "teamId", "webcastTitle",
            "rtmpPullUrl", "liveType", "entpId", "searchText"};

    @Override
    protected void initData(Intent intent) {
        for (String key : KEYS) {
            storeParam(key, intent.getStringExtra(key));
        }
        storeParam("pert", intent.getIntExtra("pert", 0));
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
        replaceFragment(MainContainerIds.mainContainer, new CommonCastPlayerFragment());
    }

    @Override
    protected void initBottomWidget() {
    }
}
