/*
 * Shows the user agreement: a back icon and the title 用户协议 in the frame header, and the static
 * agreement layout as the main content. The screen reads no extras and has no bottom bar.
 */
package com.valberix.mobile.android.modules.login.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

/**
 * 用户注册协议
 */
public class UserProtocalActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("用户协议");
	}

	@Override
	protected void initMainWidget() {
		// The agreement text comes entirely from this layout; nothing is loaded or filled in at
		// runtime.
		addViewToMain(R.layout.user_protocal_layout);
	}

	@Override
	protected void initBottomWidget() {
	}
}
