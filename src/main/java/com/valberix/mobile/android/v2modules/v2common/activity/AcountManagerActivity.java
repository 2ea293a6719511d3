/*
 * Account-management screen that shows the back icon and title, hosts AcountManagerFragment, and
 * stores the incoming reuqestCode extra as a parameter.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.fragment.AcountManagerFragment;

public class AcountManagerActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// The key must match what the caller put in the intent; if the extra is missing, null is
		// stored.
		String reuqestCode = intent.getStringExtra("reuqestCode");
		storeParam("reuqestCode", reuqestCode);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("账号管理");
	}
	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new AcountManagerFragment());
	}

	protected void initBottomWidget() {
	}

}
