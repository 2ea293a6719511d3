/*
 * Second HR registration step. It puts a back icon and the title 营业执照 in the frame header and
 * places HRUserTwoStepFragment in the main container. The activity itself reads no extras from its
 * intent, and it has no bottom bar.
 */
package com.valberix.mobile.android.modules.start.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.start.fragment.HRUserTwoStepFragment;

/**
 * HR 注册第二步：上传营业执照（extra entpId、transEntpLicence、target）
 */
public class HRUserTwoStepActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("营业执照");
	}

	@Override
	protected void initMainWidget() {
		// All of the step's content and actions belong to the fragment; the activity supplies only
		// the titled frame around it.
		replaceFragment(MainContainerIds.mainContainer, new HRUserTwoStepFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
