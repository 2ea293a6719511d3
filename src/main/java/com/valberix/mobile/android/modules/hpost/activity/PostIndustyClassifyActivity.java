/*
 * Sub-industry frame with a back icon and the "行业分类" title above PostIndustryClassifyFragment,
 * with no right button.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.PostIndustryClassifyFragment;

/**
 * Picks a sub-industry of the industry in the "key" extra; returns it with result code 200.
 */
public class PostIndustyClassifyActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// Both the "key" and "value" string extras are stored under their own names; a missing
		// extra is passed on as null.
		storeParam("key", intent.getStringExtra("key"));
		storeParam("value", intent.getStringExtra("value"));
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);

		setTitle("行业分类");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new PostIndustryClassifyFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
