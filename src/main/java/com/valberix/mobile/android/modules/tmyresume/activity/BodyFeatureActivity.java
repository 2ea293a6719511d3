/*
 * Body-feature screen that only puts a lazily created BodyFeaturefragment into the main container.
 * initData, the header and the bottom area add nothing.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.tmyresume.fragment.BodyFeaturefragment;

/**
 * 身材
 */

public class BodyFeatureActivity extends BaseFrameActivity {
    private BodyFeaturefragment mBodyFeaturefragment;

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected void initMainWidget() {
        // Reusing the existing instance keeps one fragment per activity when initMainWidget runs
        // more than once.
        if(mBodyFeaturefragment==null){
            mBodyFeaturefragment = new BodyFeaturefragment();
        }
        replaceFragment(MainContainerIds.mainContainer,mBodyFeaturefragment);
    }

    @Override
    protected void initBottomWidget() {

    }
}
