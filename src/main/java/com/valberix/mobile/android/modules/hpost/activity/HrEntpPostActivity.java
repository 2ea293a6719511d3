/*
 * Post-management frame with a back icon, the "职位管理" title and an add icon shown above
 * HrPostMngFragment. initData stores nothing from the intent, and the bottom area is left empty.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.HrPostMngFragment;

/**
 * Hosts HrPostMngFragment; the "entpAuthStatus" extra gates adding a post.
 */
public class HrEntpPostActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_add, View.VISIBLE);
		setTitle("职位管理");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new HrPostMngFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
