/*
 * Shows the education history screen: a title bar with back button and the education experience
 * fragment in the main container. Both Back in the title bar's key handling and the hardware back
 * key go through setBack, so the caller always gets result code 101 when this screen closes by
 * key.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentEducationExperienceFragment;

public class TalentEducationActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("教育经历");
	}

	@Override
	protected void initMainWidget() {
		// A new fragment instance is placed each time this hook runs.
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentEducationExperienceFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back closes this screen with result 101 and reports
		// the key as consumed. Every other key returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//退出
			setBack(TalentEducationActivity.this);
			result = true;
		}
		return result;
	}
	
	/**
	 * Sets result code 101 on the given activity, then finishes it. A caller that started it with
	 * startActivityForResult receives 101 in its onActivityResult.
	 */
	public void setBack(BaseFrameActivity mFrameActivity){
		mFrameActivity.setResult(101);
		mFrameActivity.finish();
	}
}
