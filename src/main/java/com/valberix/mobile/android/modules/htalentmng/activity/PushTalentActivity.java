/*
 * Hosts the talent-push screen: chanceId and resumeId from the intent are stored as frame
 * parameters, the header shows back, title and share icons, and a new PushTelentFragment fills the
 * main container.
 */
package com.valberix.mobile.android.modules.htalentmng.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.htalentmng.fragment.PushTelentFragment;

/**
 * <p>
 *     简历推送activity
 * </p>
 */
public class PushTalentActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {
        String chanceId = intent.getStringExtra("chanceId");
        String resumeId = intent.getStringExtra("resumeId");
        // Both ids are stored even when they are absent, so code that reads these parameters has
        // to check for empty values.
        storeParam("chanceId", chanceId);
        storeParam("resumeId",resumeId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        // Of the activities here, only this one also shows the share icon.
        setVisibility(R.id.icon_share, View.VISIBLE);
        setTitle("人才推送");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer.intValue(), new PushTelentFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
