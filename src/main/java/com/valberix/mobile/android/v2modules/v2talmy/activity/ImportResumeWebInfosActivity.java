/*
 * Screen shell for choosing a third-party resume source. It reads nothing from the intent, shows
 * the back icon and a fixed title, and attaches the default toolbar listener. It places one cached
 * ImportResumeWebInfosFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.ImportResumeWebInfosFragment;

public class ImportResumeWebInfosActivity extends BaseFrameActivity {

	private ImportResumeWebInfosFragment mImportSourceFragment;

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		// Toolbar clicks go to DefaultToolbarClickListener instead of a handler defined in this
		// class.
		getHeadFragment().setOnActHeadOperateListener(
				new DefaultToolbarClickListener());
		setTitle("导入第三方简历");
	}

	@Override
	protected void initMainWidget() {
		// Created lazily, so a repeated initMainWidget call reuses the same fragment instance.
		if (mImportSourceFragment == null) {
			mImportSourceFragment = new ImportResumeWebInfosFragment();
		}
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				mImportSourceFragment);
	}

	@Override
	protected void initBottomWidget() {

	}

}
