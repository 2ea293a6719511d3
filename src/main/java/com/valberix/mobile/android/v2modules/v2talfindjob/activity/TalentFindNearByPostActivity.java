/*
 * Hosts a nearby-posts screen in the base frame activity: the header shows the title and back icon
 * and hides the left button, and the main container gets a RecoveryJobFragment.
 */
package com.valberix.mobile.android.v2modules.v2talfindjob.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.tdiscover.fragment.RecoveryJobFragment;

/**
 * 人才端-附近职位
 */
public class TalentFindNearByPostActivity extends BaseFrameActivity{
	
	
	
	@Override
	protected void initData(Intent intent) {
		
		
		
	}
	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.left_icon_btn, View.GONE);
		setTitle("附近职位");
	}
	@Override
	protected void initMainWidget() {
		// A new fragment instance is made on each call and replaces whatever the main container
		// held.
		replaceFragment(MainContainerIds.mainContainer, new RecoveryJobFragment());
	}
	@Override
	protected void initBottomWidget() {
		
		
		
	}
	
	

}
