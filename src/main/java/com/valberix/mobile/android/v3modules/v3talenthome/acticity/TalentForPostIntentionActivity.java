/*
 * Hosts the job-intention form: the header shows the title text and back icon with a fixed title.
 * All form work is left to a new TalentForPostIntentionFragment placed in the main container. No
 * intent data or bottom widgets are used.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.acticity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.fragment.TalentForPostIntentionFragment;

public class TalentForPostIntentionActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle("设置求职意向");
    }

    @Override
    protected void initMainWidget() {
        // A fresh fragment is created each time the main widget is initialised and replaces
        // whatever the main container held.
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), new TalentForPostIntentionFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
