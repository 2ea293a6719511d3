/*
 * Hosts the cast-preview tab pager under a titled header with a back button and passes on which
 * tab opens first. The code relies on initData having stored defaultIndex before initMainWidget
 * builds the fragment.
 */
package com.valberix.mobile.android.v3modules.v3talentfacecast.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.fragment.TalentFaceCastForeshowFragment;

/**
 * Cast previews and live casts (map "约" button, pushes 12 and 13) with a back button; the
 * "defaultIndex" extra picks the tab shown first.
 */
public class TalentFaceCastForeshowActivity extends BaseFrameActivity {
    /**
     * Tab index from the launching intent; it is 0, the preview tab, when the extra is absent.
     */
    private int defaultIndex;

    @Override
    protected void initData(Intent intent) {
        defaultIndex = intent.getIntExtra("defaultIndex", 0);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle("直播预告");
    }

    @Override
    protected void initMainWidget() {
        TalentFaceCastForeshowFragment fragment = new TalentFaceCastForeshowFragment();
        // Set before the fragment is placed, so the pager starts on that tab; e.g. defaultIndex 1
        // opens the second tab, 热门直播.
        fragment.setCurrentItem(defaultIndex);
        replaceFragment(MainContainerIds.mainContainer, fragment);
    }

    @Override
    protected void initBottomWidget() {
    }
}
