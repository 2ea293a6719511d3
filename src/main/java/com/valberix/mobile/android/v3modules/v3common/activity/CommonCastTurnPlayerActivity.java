/*
 * Opens the cast playback screen without the common header. initData copies nine string extras
 * from the launching intent into stored params under the same keys, and
 * CommonCastTurnPlayerFragment is placed in the cross layout's main container to read them.
 */
package com.valberix.mobile.android.v3modules.v3common.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.cast.CommonCastTurnPlayerFragment;

public class CommonCastTurnPlayerActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {
        // A missing extra comes back as null and is stored as null under its key, so the fragment
        // sees the same absence.
        String playbackUrl = intent.getStringExtra("playbackUrl");
        String webcastTitle = intent.getStringExtra("webcastTitle");
        String headPic = intent.getStringExtra("headPic");
        String userName = intent.getStringExtra("userName");
        String webcastType = intent.getStringExtra("webcastType");
        String userId = intent.getStringExtra("userId");
        String entpId = intent.getStringExtra("entpId");
        String teamId = intent.getStringExtra("teamId");
        String webcastId = intent.getStringExtra("webcastId");

        storeParam("playbackUrl", playbackUrl);
        storeParam("webcastTitle", webcastTitle);
        storeParam("headPic", headPic);
        storeParam("userName", userName);
        storeParam("webcastType", webcastType);
        storeParam("userId", userId);
        storeParam("entpId", entpId);
        storeParam("teamId", teamId);
        storeParam("webcastId", webcastId);
    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    public boolean isShowCommonHead() {
        // Returning false hides the shared header, which is why initHeadWidget sets nothing.
        return false;
    }

    @Override
    protected int getLayout() {
        // The cross layout supplies the main container used below in place of the default frame
        // layout.
        return R.layout.common_main_cross_layout;
    }


    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new CommonCastTurnPlayerFragment());

    }

    @Override
    protected void initBottomWidget() {

    }
}
