/*
 * Shows a job post's details together with an editing bottom bar. postId and a status flag are
 * copied from the intent into the activity params. A single HREditpostButtomFragment instance
 * serves both as the bottom widget and as the callback listener of the main HrEditPostFragment.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HREditpostButtomFragment;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrEditPostFragment;

public class HrPostEditActivity extends BaseFrameActivity {
	private HREditpostButtomFragment buttomFragment;

	@Override
	protected void initData(Intent intent) {
		String postId = intent.getStringExtra("postId");
		// status is false when the extra is missing.
		boolean status = intent.getBooleanExtra("status", false);
		storeParam("postId", postId);
		storeParam("status", status);

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("职位详情");
	}

	@Override
	protected void initMainWidget() {
		HrEditPostFragment fragment = new HrEditPostFragment();
		// The same null check appears in initBottomWidget, so whichever hook runs first creates
		// the instance. The main fragment's listener and the fragment shown in the bottom
		// container are then one object.
		if (buttomFragment == null) {
			buttomFragment = new HREditpostButtomFragment();
		}
		fragment.setOnCallBackListener(buttomFragment);
		replaceFragment(MainContainerIds.mainContainer, fragment);

	}

	@Override
	protected void initBottomWidget() {
		if (buttomFragment == null) {
			buttomFragment = new HREditpostButtomFragment();
		}
		replaceFragment(BottomContainerIds.bottomContainer, buttomFragment);
	}

}
