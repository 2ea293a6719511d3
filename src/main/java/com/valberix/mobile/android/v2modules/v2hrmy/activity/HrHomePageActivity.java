/*
 * Shows the HR's own home page. entpId is copied from the intent into the activity params, the
 * header gets back, title and share icons, and the detail and bottom fragments are each created
 * once and reused. The bottom bar forwards share actions to the detail fragment.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrHomePageFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrPostDetailBottomFragment;

public class HrHomePageActivity extends BaseFrameActivity {
	private HrHomePageFragment detailFragment;
	private HrPostDetailBottomFragment bottomFragment;

	@Override
	protected void initData(Intent intent) {
		String entpId = intent.getStringExtra("entpId");
		storeParam("entpId", entpId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_share, View.VISIBLE);
		setTitle("我的主页");
	}

	@Override
	protected void initMainWidget() {
		if (detailFragment == null) {
			detailFragment = new HrHomePageFragment();
		}
		replaceFragment(MainContainerIds.mainContainer, detailFragment);
	}

	@Override
	protected void initBottomWidget() {
		if (bottomFragment == null) {
			bottomFragment = new HrPostDetailBottomFragment();
		}
		// detailFragment is created only in initMainWidget, so the share callback receives a
		// non-null fragment only if that hook has already run before this one.
		bottomFragment.setOnShareCallBack(detailFragment);
		replaceFragment(BottomContainerIds.bottomContainer, bottomFragment);
	}

}
