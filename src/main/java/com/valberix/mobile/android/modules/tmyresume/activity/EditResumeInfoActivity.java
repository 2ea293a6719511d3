/*
 * Resume edit screen: initData passes the "resumeMap" extra to storeParam under the same key, and
 * initMainWidget puts a new EditResumeFragment into the main container on each call.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.tmyresume.fragment.EditResumeFragment;

import java.io.Serializable;

public class EditResumeInfoActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        Serializable resumeMap= intent.getSerializableExtra("resumeMap");
        // The extra is passed as-is, so storeParam receives null when the caller sent no
        // "resumeMap".
        storeParam("resumeMap",resumeMap);
    }

    @Override
    protected void initHeadWidget() {
    }

    @Override
    protected void initMainWidget() {
        EditResumeFragment editResumeFragment = new EditResumeFragment();
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer,editResumeFragment);
    }

    @Override
    protected void initBottomWidget() {
    }
}
