/*
 * Shows the user's joined activities in one screen. It makes the common title and back icon
 * visible and sets the title text. It then places a TalentMySchoolActivityJoinFragment in the main
 * container and reads nothing from the launching intent.
 */
package com.valberix.mobile.android.v3modules.v3tanlentmyactivity.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.fragment.TalentMySchoolActivityJoinFragment;

public class TanlentMySchoolActivityActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	
	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("我的活动");
		this.setVisibility(R.id.icon_back, View.VISIBLE);
	}

	@Override
	protected void initMainWidget() {
		// A new fragment is built on every call, and it replaces whatever the main container held
		// before.
		replaceFragment(MainContainerIds.mainContainer,
				new TalentMySchoolActivityJoinFragment());
	}


	@Override
	protected void initBottomWidget() {
		 
	}
	
}
