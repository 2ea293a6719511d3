/*
 * Shows the About screen: a back icon and the title 关于我们 in the header, and the about layout with
 * a single version line. That line is filled from the app name resource and the installed version
 * name.
 */
package com.valberix.mobile.android.modules.system.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DeviceUtil;

/**
 * 关于我们：应用名称与当前版本
 */
public class AboutOwerActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("关于我们");
	}

	@Override
	protected void initMainWidget() {
		// The version text is the app name, a space, then the version name; for version name 2.3.1
		// it reads "<app name> 2.3.1".
		View view = addViewToMain(R.layout.about_ower_layout);
		((TextView) view.findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + DeviceUtil.getVersionName(this));
	}

	@Override
	protected void initBottomWidget() {
	}
}
