/*
 * First HR registration step. It puts a back icon and the title 企业信息 in the frame header and hosts
 * HRUserOneStepFragment in the main container. The activity reads nothing from its own intent, and
 * it has no bottom bar.
 */
package com.valberix.mobile.android.modules.start.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.start.fragment.HRUserOneStepFragment;

/**
 * HR 注册第一步：企业基本信息（extra target 表示从切换身份进入）
 */
public class HRUserOneStepActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("企业信息");
	}

	@Override
	protected void initMainWidget() {
		// The fragment supplies all of the form's content and behaviour. This activity provides
		// only the header around it.
		replaceFragment(MainContainerIds.mainContainer, new HRUserOneStepFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
