/*
 * Education selection screen. The header shows the back icon and the title "学历" and uses the
 * default toolbar click listener. The main container holds a lazily created
 * TelentSelectEducationFragment, and initData reads nothing from the intent.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tmyresume.fragment.TelentSelectEducationFragment;

/*
人才的学历选择
 */
public class TelentSelectEducationActivity extends BaseFrameActivity {

    private TelentSelectEducationFragment mTelentSelectEducationFragment;

    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void initMainWidget() {
        // Reusing the existing instance keeps one fragment per activity if initMainWidget runs
        // again.
        if(mTelentSelectEducationFragment==null){
            mTelentSelectEducationFragment = new TelentSelectEducationFragment();
        }
        replaceFragment(MainContainerIds.mainContainer,mTelentSelectEducationFragment);
    }

    @Override
    protected void initBottomWidget() {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back,View.VISIBLE);
        setVisibility(R.id.tv_common_title,View.VISIBLE);
        setTitle("学历");
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }
}
