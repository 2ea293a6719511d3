/*
 * Industry-picking frame with a back icon and the "行业领域" title above PostIndustryFragment. There
 * is no right button, the intent is not read here, and the bottom area stays empty.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.PostIndustryFragment;

/**
 * Picks an industry and its sub-industry; PostIndustryFragment returns both with result code 50.
 */
public class PostIndustyActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);

		setTitle("行业领域");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new PostIndustryFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
