/*
 * Variant of HrPickTalentActivity whose talent search leaves out the work-nature filter. It keeps
 * the parent's initData, stores an empty workNature param, and loads HrPickTalentNoTypeFragment as
 * its main content.
 */
package com.valberix.mobile.android.v3modules.v3hrsearchtalent.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v3modules.v3hrsearchtalent.fragment.HrPickTalentNoTypeFragment;

/**
 * 描述<br>
 *  hr专用的搜索人才界面<br>
 */
public class HrPickTalentNoTypeActivity extends HrPickTalentActivity {
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // This runs after super.initData, so this empty value is the last one stored under the
        // workNature key.
        storeParam("workNature","");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer,
                new HrPickTalentNoTypeFragment());
    }

}
