/*
 * Expected-salary selection screen. The header shows the back icon and the title "期望月薪" and uses
 * the default toolbar click listener. The main container holds a lazily created
 * TelentSelectSalaryFragment, and initData reads nothing from the intent.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tmyresume.fragment.TelentSelectSalaryFragment;

public class TelentSelectSalaryActivity extends BaseFrameActivity {

    private TelentSelectSalaryFragment mTelentSalaryFragment;

    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back,View.VISIBLE);
        setVisibility(R.id.tv_common_title,View.VISIBLE);
        setTitle("期望月薪");
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }

    @Override
    protected void initMainWidget() {
        // Created only once; later initMainWidget calls put the same instance back into the
        // container.
        if(mTelentSalaryFragment ==null){
            mTelentSalaryFragment = new TelentSelectSalaryFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, mTelentSalaryFragment);
    }

    @Override
    protected void initBottomWidget() {

    }
}
