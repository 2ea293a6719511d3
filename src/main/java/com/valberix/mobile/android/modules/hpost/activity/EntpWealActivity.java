/*
 * Frame for the welfare multi-select, with a back icon, the "公司福利" title and a "确定" right text
 * button above an EntpWealFragment.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.EntpWealFragment;

/**
 * Picks the company welfare items; EntpWealFragment returns them with result code 50.
 */
public class EntpWealActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// Stores the caller's "sMap" extra as a param; EntpWealFragment separately reads the same
		// extra from the intent to precheck saved items.
		storeParam("sMap", intent.getSerializableExtra("sMap"));
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("确定");
		setTitle("公司福利");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new EntpWealFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
