/*
 * Shows the resume visibility settings screen. The current resumeStatus and resumeId from the
 * launching intent are stored with storeParam under their own names. The header gets a back button
 * and title, and the settings fragment is placed in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentResumeOpenSettingFragment;

public class TalentResumeOpenSettingActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// Either extra may be null if the launcher left it out. The value is stored unchanged.
		String resumeStatus = intent.getStringExtra("resumeStatus");
		this.storeParam("resumeStatus", resumeStatus);
		
		String resumeId = intent.getStringExtra("resumeId");
		this.storeParam("resumeId", resumeId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("开放设置");
	}

	@Override
	protected void initMainWidget() {
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentResumeOpenSettingFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}
}
