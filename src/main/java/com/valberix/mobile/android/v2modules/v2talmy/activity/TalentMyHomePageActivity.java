/*
 * Shows the user's home page with back and share icons in the header. It uses its own layout and
 * fills two containers. The home page fragment goes in the main one, and a bottom fragment goes in
 * the bottom one. The bottom fragment reports to the home page fragment as its listener, so the
 * main fragment must exist before the bottom widget is built.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyHomePageBottomFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyHomePageFragment;

public class TalentMyHomePageActivity extends BaseFrameActivity {

	/**
	 * Created once and then reused, and also handed to the bottom fragment as its listener.
	 */
	private TalentMyHomePageFragment homePageFragment;
	
	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.icon_share, View.VISIBLE);
		setTitle("我的主页");
	}

	/**
	 * Replaces the base class's layout resource with one that has both the main container and the
	 * bottom container used below.
	 */
	@Override
	protected int getLayout() {
		return R.layout.v4_hr_common_main_cross_layout;
	}
	
	@Override
	protected void initMainWidget() {
		// Reuses the existing instance if this hook runs again, so the bottom fragment's listener
		// stays the same object that is shown.
		if (homePageFragment == null) {
			homePageFragment = new TalentMyHomePageFragment();
		}
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), homePageFragment);
	}

	@Override
	protected void initBottomWidget() {
		// Depends on initMainWidget having run first. Otherwise homePageFragment is still null and
		// a null listener is passed.
		TalentMyHomePageBottomFragment bottomFragment = new TalentMyHomePageBottomFragment();
		bottomFragment.setListener(homePageFragment);
		this.replaceFragment(BottomContainerIds.bottomContainer.intValue(),bottomFragment);
	}
	
}
