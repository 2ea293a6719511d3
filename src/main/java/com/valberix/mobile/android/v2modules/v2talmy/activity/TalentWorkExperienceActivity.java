/*
 * Shows the work history screen: a title bar with back button and the work experience fragment in
 * the main container. The hardware back key closes it with result code 101 through setBack, so the
 * caller can react when it returns.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentWorkExperienceFragment;

public class TalentWorkExperienceActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("工作经历");
	}

	@Override
	protected void initMainWidget() {
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentWorkExperienceFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}
	
	/**
	 * Back finishes with result 101 and returns true. Any other key returns false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//退出
			setBack(TalentWorkExperienceActivity.this);
			result = true;
		}
		return result;
	}
	
	/**
	 * setResult must come before finish for the caller's onActivityResult to receive 101.
	 */
	public void setBack(BaseFrameActivity mFrameActivity){
		mFrameActivity.setResult(101);
		mFrameActivity.finish();
	}
}
