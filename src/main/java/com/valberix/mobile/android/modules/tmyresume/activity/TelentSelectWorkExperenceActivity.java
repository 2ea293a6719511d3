/*
 * Work-experience selection screen. The header shows the title view and back icon, sets the title
 * "工作经验" and uses the default toolbar click listener. The main container holds a lazily created
 * TelentSelectWorkExperenceFragment, and initData reads nothing from the intent.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tmyresume.fragment.TelentSelectWorkExperenceFragment;

public class TelentSelectWorkExperenceActivity extends BaseFrameActivity{
    private TelentSelectWorkExperenceFragment mTelentSelectWorkExperenceFragment;


    @Override
    protected void initData(Intent intent) {
    }

    @Override
    protected void initMainWidget() {
        // Created only once; later initMainWidget calls put the same instance back into the main
        // container.
        if(mTelentSelectWorkExperenceFragment==null){
            mTelentSelectWorkExperenceFragment = new TelentSelectWorkExperenceFragment();
        }
        replaceFragment(MainContainerIds.mainContainer, mTelentSelectWorkExperenceFragment);
    }

    @Override
    protected void initBottomWidget() {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title,View.VISIBLE);
        setVisibility(R.id.icon_back,View.VISIBLE);
        setTitle("工作经验");
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }


}
