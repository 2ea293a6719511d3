/*
 * Screen shell for the resume-import login step. It stores the "code" and "entpName" extras as
 * params and uses entpName as the header title. It attaches the default toolbar click listener and
 * places one cached ImportResumeLoginFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.ImportResumeLoginFragment;

public class ImportResumeLoginActivity extends BaseFrameActivity {

	private ImportResumeLoginFragment mImportResumeFromeSourceFragment;
	/**
	 * The empty default is replaced in initData by getStringExtra, which can yield null when the
	 * extra is missing.
	 */
	private String entpName = "";

	@Override
	protected void initData(Intent intent) {
		entpName = intent.getStringExtra("entpName");
		String code = intent.getStringExtra("code");

		storeParam("code", code);
		storeParam("entpName", entpName);
	}

	@Override
	protected void initHeadWidget() {

		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		getHeadFragment().setOnActHeadOperateListener(
				new DefaultToolbarClickListener());
		// Takes the title from the value initData read, so an intent without "entpName" gives a
		// null title.
		setTitle(entpName);
	}

	@Override
	protected void initMainWidget() {
		// Reuses the fragment already created if initMainWidget runs again.
		if (mImportResumeFromeSourceFragment == null) {
			mImportResumeFromeSourceFragment = new ImportResumeLoginFragment();
		}
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				mImportResumeFromeSourceFragment);
	}

	@Override
	protected void initBottomWidget() {

	}
}
