/*
 * Company-info editing frame with a back icon, the "编辑企业信息" title and a save icon above
 * HrEntpEditFragment.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.HrEntpEditFragment;

/**
 * Hosts HrEntpEditFragment; the "smap" extra prefills the form (CompanyInfoForm).
 */
public class HrEntpEditActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// The key is lowercase "smap", unlike the "sMap" used by the welfare frame, so callers
		// must use this exact spelling.
		storeParam("smap", intent.getSerializableExtra("smap"));
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_save, View.VISIBLE);
		setTitle("编辑企业信息");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new HrEntpEditFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
