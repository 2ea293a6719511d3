/*
 * Shows the list of positions the user marked as interesting. The header gets a back button and a
 * title, and the main container gets the stored-post fragment.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentStorePostFragment;

public class TalentMyStoreActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("感兴趣职位");
	}

	@Override
	protected void initMainWidget() {
		// A new fragment instance is created on each call.
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentStorePostFragment());

	}

	@Override
	protected void initBottomWidget() {
		
	}

}
