/*
 * Work-status selection screen. The header shows the title view and back icon, uses the default
 * toolbar click listener and sets the title "工作状态". The main container holds a lazily created
 * TelentSelectWorkTypeFragment, and initData reads nothing from the intent.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tmyresume.fragment.TelentSelectWorkTypeFragment;

public class TelentSelectWorkTypeActivity extends BaseFrameActivity{
    private TelentSelectWorkTypeFragment mTelentSelectWorkTypeFragment;

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
        setTitle("工作状态");
    }

    @Override
    protected void initMainWidget() {
        // Created only once; later initMainWidget calls put the same instance back into the main
        // container.
        if (mTelentSelectWorkTypeFragment == null) {
            mTelentSelectWorkTypeFragment = new TelentSelectWorkTypeFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, mTelentSelectWorkTypeFragment);
    }

    @Override
    protected void initBottomWidget() {

    }
}
