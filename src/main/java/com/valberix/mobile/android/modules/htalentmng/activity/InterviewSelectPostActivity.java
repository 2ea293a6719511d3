/*
 * Hosts the post-picking screen: the incoming postId is kept in the frame's parameter store, the
 * header shows a back icon and a fixed title, and a new InterviewSelectPostFragment fills the main
 * container.
 */
package com.valberix.mobile.android.modules.htalentmng.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.htalentmng.fragment.InterviewSelectPostFragment;

public class InterviewSelectPostActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {
        String postId = intent.getStringExtra("postId");
        storeParam("postId",postId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("选择岗位");
        // Header actions go to a DefaultToolbarClickListener, which the other activities in this
        // document do not set.
        this.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }

    @Override
    protected void initMainWidget() {
        // A new fragment is made on each call rather than kept in a field.
        InterviewSelectPostFragment ispf = new InterviewSelectPostFragment();
        replaceFragment(MainContainerIds.mainContainer.intValue(), ispf);
    }

    @Override
    protected void initBottomWidget() {

    }
}
