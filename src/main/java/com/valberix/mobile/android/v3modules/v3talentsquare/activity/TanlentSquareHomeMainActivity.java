/*
 * Hosts the discovery page. It shows the title view with the text 发现, uses no intent data and no
 * bottom widget, and puts a new TanlentSquareHomeMainFragment in the main container.
 */
package com.valberix.mobile.android.v3modules.v3talentsquare.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentsquare.fragment.TanlentSquareHomeMainFragment;

/**
 * 发现Activity
 */
public class TanlentSquareHomeMainActivity extends BaseFrameActivity{ 
	@Override
	protected void initData(Intent extras) {}
	
	@Override
	protected void initHeadWidget() {
		// The title view is made visible before the title text is set.
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("发现");
	}
	
	@Override
	protected void initBottomWidget() {}
	
	@Override
	protected void initMainWidget() {		
		TanlentSquareHomeMainFragment fragment = new TanlentSquareHomeMainFragment();
		replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, fragment);
	}
}
