/*
 * Shows the nearby-jobs screen. During initData it saves the current latitude and longitude from
 * BaseApplication as the "CurrentLocation" param. The header is a NearbyHead with the title, back
 * and right icon views visible. The main container gets a TanlentNearbyJobNoTypeListFragment,
 * which reads the same key through getParamStringActivity.
 */
package com.valberix.mobile.android.v3modules.talentnpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.fragment.CommonSelfHeadFragment;
import com.valberix.mobile.android.v3modules.talentnpost.fragment.TanlentNearbyJobNoTypeListFragment;

public class TanlentNearbyPostActivity extends BaseFrameActivity {
	
	@Override
	protected void initData(Intent intent) {
		getCurrentLication();
	}

	@Override
	protected void initHeadWidget() {
	}

	@Override
	public CommonHeadFragment getCommonHead() {
		return new NearbyHead();
	}

	/** Named and static: the support FragmentManager refuses anonymous fragments. */
	public static class NearbyHead extends CommonSelfHeadFragment {
			@Override
			protected void initWidget(View parentView) {
				super.initWidget(parentView);
				setVisibility(R.id.tv_common_title, View.VISIBLE);
				setVisibility(R.id.icon_back, View.VISIBLE);
				setVisibility(R.id.right_icon_btn, View.VISIBLE);
				setIcon(R.id.right_icon_btn,getResources().getDrawable(R.drawable.locationicon_2x));
				setTitle("附近");

			}
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new TanlentNearbyJobNoTypeListFragment());
	}

	@Override
	protected void initBottomWidget() {

	}


	
	private void getCurrentLication() {
		new BaseApplication();
		// The param is the text "latitude,longitude", so latitude 31.2 and longitude 121.5 are
		// stored as "31.2,121.5". If either Double is null, string concatenation writes "null" in
		// its place.
		StringBuffer sb=new StringBuffer();
		Double mCurrentLantitude=BaseApplication.getLatitude();
		Double mCurrentLongitude=BaseApplication.getLongitude();
		sb.append(mCurrentLantitude+","+mCurrentLongitude);
		storeParam("CurrentLocation", sb.toString());
	
	}

}
