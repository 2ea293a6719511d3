/*
 * Post-detail frame with a back icon and the "职位详情" title above HrPostDetailFragment. No right
 * button is shown and the bottom area stays empty.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.HrPostDetailFragment;

/**
 * Shows one of my posts (the "postId" extra).
 */
public class HrPostDetailActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// getStringExtra yields null when "postId" is absent, and that null is what gets passed to
		// storeParam.
		storeParam("postId", intent.getStringExtra("postId"));
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);

		setTitle("职位详情");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new HrPostDetailFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
