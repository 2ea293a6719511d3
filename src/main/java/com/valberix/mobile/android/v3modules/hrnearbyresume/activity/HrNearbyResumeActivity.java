/*
 * Hosts the nearby-resume list: initMainWidget places HrNearbyResumeListFragment in the main
 * container, initData stores the device position under the "CurrentLocation" param, and
 * getCommonHead supplies NearbyHead as the toolbar.
 */
package com.valberix.mobile.android.v3modules.hrnearbyresume.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.fragment.CommonSelfHeadFragment;
import com.valberix.mobile.android.v3modules.hrnearbyresume.fragment.HrNearbyResumeListFragment;

public class HrNearbyResumeActivity extends BaseFrameActivity {

	@Override
	protected void initHeadWidget() {

	}

	@Override
	protected void initBottomWidget() {
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(),
				new HrNearbyResumeListFragment());
	}

	@Override
	protected void initData(Intent intent) {
		getCurrentLication();
	}
	private void getCurrentLication(){
		//get current location
		new BaseApplication();
		StringBuffer currentConfig = new StringBuffer();
		Double mCurrentLantitude = BaseApplication.getLatitude();
		Double mCurrentLongitude = BaseApplication.getLongitude();
		// Joins latitude and longitude with a comma, e.g. 31.2 and 121.5 give "31.2,121.5"; a null
		// Double is concatenated as the text "null", so a missing fix yields "null,null" rather
		// than an exception.
		currentConfig.append(mCurrentLantitude+","+mCurrentLongitude);
		
		// The list fragment reads this key back and forwards it to PostNearByTalentActivity.
		this.storeParam("CurrentLocation", currentConfig.toString());
			
	}
	@Override
	public CommonHeadFragment getCommonHead() {
		return new NearbyHead();
	}

	/** The head; a named public class, as the support library recreates fragments by name. */
	public static class NearbyHead extends CommonSelfHeadFragment {
			/**
			 * Shows the title, back icon and right icon button, gives the right button the
			 * location drawable, then sets the title text.
			 */
			@Override
			protected void initWidget(View parentView) {
				super.initWidget(parentView);
				setVisibility(R.id.tv_common_title, View.VISIBLE);
				setVisibility(R.id.icon_back, View.VISIBLE);
				setVisibility(R.id.right_icon_btn, View.VISIBLE);
				setIcon(R.id.right_icon_btn, getResources()
						.getDrawable(R.drawable.locationicon_2x));
				
				setTitle("附近");
			}
	}

}
