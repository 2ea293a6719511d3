/*
 * Hosts the page shown after a job post is published. It stores the postId and entpId intent
 * extras as params, shows the title and a right-hand confirm icon in the header, and loads
 * hrReleasePostFragment, which reads those params and handles sharing and confirmation.
 */
package com.valberix.mobile.android.v3modules.v3hrreleasepost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3hrreleasepost.fragment.hrReleasePostFragment;

/**
 * 描述:分享职位的页面。<br/>
 */
public class HrReleasePostActivity extends BaseFrameActivity{
    @Override
    protected void initData(Intent intent) {
        // 接收数据并存入到内存
        String postId = intent.getStringExtra("postId");
        String entpId = intent.getStringExtra("entpId");

        // These keys must match the names hrReleasePostFragment passes to getParamActivity. A
        // missing extra is stored as null.
        storeParam("postId", postId);
        storeParam("entpId", entpId);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.right_icon_btn, View.VISIBLE);
        getHeadFragment().setIcon(R.id.right_icon_btn, getResources().getDrawable(R.drawable.yes_2x));
        setTitle("发布职位");
        setVisibility(R.id.tv_common_title, View.VISIBLE);
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, new hrReleasePostFragment());
    }

    @Override
    protected void initBottomWidget() {

    }


}
