/*
 * Shows the details of one posted dynamic. The id extra from the launching intent is stored with
 * storeParam. The window is switched to a translucent pixel format before the detail fragment is
 * placed in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyDenamicDetailFragment;

public class TalentMyDenamicDetailActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// A missing extra yields null, which is stored as is.
		String id = intent.getStringExtra("id");
		storeParam("id", id);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("动态详情");
	}

	@Override
	protected void initMainWidget() {
	    // This is set on the window before the fragment is added.
	    getWindow().setFormat(PixelFormat.TRANSLUCENT);
		TalentMyDenamicDetailFragment mTalentMyDenamicDetailFragment = new TalentMyDenamicDetailFragment();
		replaceFragment(MainContainerIds.mainContainer.intValue(),mTalentMyDenamicDetailFragment);

	}

	@Override
	protected void initBottomWidget() {

		
	}

}
