/*
 * Post-publishing frame with a back icon, the "发布职位" title and a "保存" right text button above
 * HrPostAddFragment. That fragment's toolbar handler collects the fields and finishes this
 * activity with code 200.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.HrPostAddFragment;

/**
 * Adds a post; HrPostAddFragment returns its fields as "params" with result code 200.
 */
public class HrPostAddActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("保存");
		setTitle("发布职位");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new HrPostAddFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
