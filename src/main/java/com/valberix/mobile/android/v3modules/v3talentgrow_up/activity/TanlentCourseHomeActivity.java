/*
 * Shows the school module's course centre list under a header titled 信息课堂 with a back button;
 * nothing is read from the launching intent, so the fragment gets no params from here.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolCourseMainFragment;

/**
 * 信息课堂：课程中心列表
 */
public class TanlentCourseHomeActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("信息课堂");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new SchoolCourseMainFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
