/*
 * Hosts the post-publishing screen. It stores postId from the intent, shows a 发布 button in the
 * header and places HrPostPublishFragment in the main container. HrEditPostActivity inherits all
 * of this and changes only the header text.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrPostPublishFragment;

public class HrPostPublishAvtivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        // An absent extra gives null, and that null is still stored under postId.
        String postId = intent.getStringExtra("postId");
        storeParam("postId", postId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.right_text_btn, View.VISIBLE);
        setRightText("发布");
        setTitle("发布职位");
    }

    @Override
    protected void initMainWidget() {
        HrPostPublishFragment fragment = new HrPostPublishFragment();
        replaceFragment(MainContainerIds.mainContainer, fragment);
    }

    @Override
    protected void initBottomWidget() {
    }
}
