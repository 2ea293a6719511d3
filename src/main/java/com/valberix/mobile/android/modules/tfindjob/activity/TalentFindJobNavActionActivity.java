/*
 * Opens the list of jobs behind a navigation entry: initData stores the navName and navActionUri
 * extras, the head gets the default toolbar click listener, and a TalentFindJobNavActionFragment
 * fills the main container.
 */
package com.valberix.mobile.android.modules.tfindjob.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tfindjob.fragment.TalentFindJobNavActionFragment;

public class TalentFindJobNavActionActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		String navName = intent.getStringExtra("navName");
		String navActionUri = intent.getStringExtra("navActionUri");

		// NavActionJobLoader reads this key with getParamString before every page request.
		storeParam("navActionUri", navActionUri);
		storeParam("navName", navName);
	}

	@Override
	protected void initHeadWidget() {
		getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new TalentFindJobNavActionFragment());
	}

	@Override
	protected void initBottomWidget() {
	}

}
