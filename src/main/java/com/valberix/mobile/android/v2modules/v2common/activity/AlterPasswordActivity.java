/*
 * Password-change screen. It shows the back icon and title, places AlterPasswordFragment in the
 * main container, and reads no intent data.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.fragment.AlterPasswordFragment;

public class AlterPasswordActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("修改密码");
	}
	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new AlterPasswordFragment());
	}

	/**
	 * Left empty, so no bottom widget is added.
	 */
	protected void initBottomWidget() {
	}
}
