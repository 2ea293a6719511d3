/*
 * Screen for the dynamic circle feed. It stores the "skipid" extra and replaces the common header
 * with a TalentHeadDynamicCircleFragment through getCommonHead, so initHeadWidget has nothing to
 * set up. It switches the window to a translucent pixel format and keeps the feed fragment it
 * places in a field. onActivityResult can then refresh that fragment when a launched screen
 * returns result code 101.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.graphics.PixelFormat;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentDynamicCircleFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentHeadDynamicCircleFragment;

/**
 * 
 * 
 * @ClassName: TalentDynamicCircleActivity
 * @Description: 动态圈
 * 
 * 
 */
public class TalentDynamicCircleActivity extends BaseFrameActivity {

	/**
	 * Null until initMainWidget creates it; kept so onActivityResult can refresh the list.
	 */
	private TalentDynamicCircleFragment talentDynamicCircleFragment;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initData(android.content.Intent)
	 */
	@Override
	protected void initData(Intent intent) {
		String skipid = intent.getStringExtra("skipid");
		storeParam("skipid", skipid);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initHeadWidget()
	 */
	@Override
	protected void initHeadWidget() {

	}

	/**
	 * Supplies a custom header fragment, so the title and icons are not set through setVisibility
	 * or setTitle here.
	 */
	@Override
	protected CommonHeadFragment getCommonHead() {
		return new TalentHeadDynamicCircleFragment();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initMainWidget()
	 */
	@Override
	protected void initMainWidget() {
		// The translucent format is set before the fragment is attached.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		talentDynamicCircleFragment = new TalentDynamicCircleFragment();
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				talentDynamicCircleFragment);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valberix.mobile.android.aframe.activity.BaseFrameActivity#initBottomWidget
	 * ()
	 */
	@Override
	protected void initBottomWidget() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 101 triggers a refresh; RESULT_OK (-1), RESULT_CANCELED (0) and every
		// other code leave the list unchanged.
		if (resultCode == 101) {

			if (talentDynamicCircleFragment != null) {
				talentDynamicCircleFragment.refreshData();
			}
		}

	}
}
