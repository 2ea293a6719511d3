/*
 * Sets up a post-selection screen by reusing the post-selection activity. It shows the title and
 * back icon, sets its own title text, and places the resume-intention fragment in the main
 * container.
 */
package com.valberix.mobile.android.v3modules.v3hrhome.activity;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSelectPostActivity;
import com.valberix.mobile.android.v3modules.v3hrhome.fragment.HrforResumeIntentionFragment;

/**
 * @描述 简历意向
 */
public class HrforResumeIntentionActivity extends HrSelectPostActivity {
    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle("选择发布的职位");
    }

    @Override
    protected void initMainWidget() {
        // A new fragment instance is built each time this runs.
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), new HrforResumeIntentionFragment());
    }
}
