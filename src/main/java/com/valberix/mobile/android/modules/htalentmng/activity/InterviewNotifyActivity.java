/*
 * Hosts the interview-notice screen: initData copies the intent extras into the frame's parameter
 * store, initHeadWidget shows the back icon and a title built from the candidate name, and
 * initMainWidget puts an InterviewNotifyFragment in the main container. The title reads the name
 * field, which is set in initData, so the data step has to run before the header step.
 */
package com.valberix.mobile.android.modules.htalentmng.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.htalentmng.fragment.InterviewNotifyFragment;

public class InterviewNotifyActivity extends BaseFrameActivity {
    private InterviewNotifyFragment inf;

    private String name = "";

    @Override
    protected void initData(Intent intent) {
        String chanceId = intent.getStringExtra("chanceId");
        String postId = intent.getStringExtra("postId");
        String sendPostName = intent.getStringExtra("sendPostName");
        String resumeId = intent.getStringExtra("resumeId");
        String telentId = intent.getStringExtra("telentId");
        name = intent.getStringExtra("name");

        // chanceId is stored only when it is non-empty, but the other extras are stored even when
        // they are missing.
        if (!TextUtils.isEmpty(chanceId)) {
            storeParam("chanceId", chanceId);
        }
        storeParam("sendPostName", sendPostName);
        storeParam("postId", postId);
        storeParam("resumeId", resumeId);
        storeParam("name", name);
        storeParam("telentId", telentId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle(name + "的面试通知");
    }

    @Override
    protected void initMainWidget() {
        // If this method runs again, the fragment made the first time is reused and put back into
        // the same container.
        if (inf == null) {
            inf = new InterviewNotifyFragment();
        }
        replaceFragment(MainContainerIds.mainContainer.intValue(), inf);
    }

    @Override
    protected void initBottomWidget() {

    }
}
