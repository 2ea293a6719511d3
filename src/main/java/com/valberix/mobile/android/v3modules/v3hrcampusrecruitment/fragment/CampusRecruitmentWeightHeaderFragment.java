/*
 * Runs the shared header setup first, then shows the common title view and sets its text to the
 * campus-recruitment title.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonSelfHeadFragment;

public class CampusRecruitmentWeightHeaderFragment extends CommonSelfHeadFragment {

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		setVisibility(R.id.tv_common_title,View.VISIBLE);
		setTitle("校招");
	}
	
}
