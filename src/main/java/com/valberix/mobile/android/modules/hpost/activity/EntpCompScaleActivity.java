/*
 * Hosts EntpCompScaleFragment in the main container under a back icon and the "公司规模" title. Unlike
 * the confirm-style frames, it shows no right text button. It reads nothing from the intent and
 * leaves the bottom area empty.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.EntpCompScaleFragment;

/**
 * Picks the company size; EntpCompScaleFragment returns it with result code 30.
 */
public class EntpCompScaleActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);

		setTitle("公司规模");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new EntpCompScaleFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
