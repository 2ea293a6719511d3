/*
 * Shows the user's own workplace circle screen. A back button and title are added to the header,
 * the window's pixel format is set to translucent, and the circle fragment goes into the main
 * container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyDynamicCircleFragment;

public class TalentMyDynamicCircleActivity extends BaseFrameActivity {
	
	/**
	 * Assigned a fresh fragment on every initMainWidget call. Not read anywhere else in this
	 * class.
	 */
	private TalentMyDynamicCircleFragment talentDynamicCircleFragment;

	@Override
	protected void initData(Intent intent) {
		
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("我的职场圈");
	}

	@Override
	protected void initMainWidget() {
	    getWindow().setFormat(PixelFormat.TRANSLUCENT);
	    talentDynamicCircleFragment = new TalentMyDynamicCircleFragment();
		replaceFragment(MainContainerIds.mainContainer.intValue(), talentDynamicCircleFragment);
	}

	@Override
	protected void initBottomWidget() {
		
	}

	

}
