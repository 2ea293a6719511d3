/*
 * Check-for-update screen. It reuses the about layout's version line to show the installed version
 * next to the one the server reports as online. The server value comes from CopyOfBaseDataBpo
 * inside initMainWidget. The text is fixed once built.
 */
package com.valberix.mobile.android.modules.system.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DeviceUtil;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.Map;

/**
 * 检查更新：显示当前版本与服务器上的最新版本
 */
public class MyUpdateVersionActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("检查更新");
	}

	@Override
	protected void initMainWidget() {
		// Only the tv_version line of this shared layout is filled in here.
		View view = addViewToMain(R.layout.about_ower_layout);
		String current = DeviceUtil.getVersionName(this);
		Map<String, Object> version = new CopyOfBaseDataBpo(this).getVersionInfo();
		// A null map or a missing "online" value gives an empty string, which the check below
		// treats as already up to date.
		String online = version == null ? "" : DataUtils.toStr(version.get("online"));
		((TextView) view.findViewById(R.id.tv_version)).setText(
				"当前版本 " + current + (online.length() == 0 || online.equals(current) ? "，已是最新版本" : "，最新版本 " + online));
	}

	/**
	 * Nothing is added below the version line; no download or install action is offered here.
	 */
	@Override
	protected void initBottomWidget() {
	}
}
