/*
 * Screen that places a new HrKechengMsgListFragment in the main container under a header showing
 * the back icon and a fixed title; it reads nothing from its intent and adds no bottom widgets.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.fragment.HrKechengMsgListFragment;

/**
 * 课程小助手消息列表
 */
public class HrKechengMsgListActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back,View.VISIBLE);
		setVisibility(R.id.tv_common_title,View.VISIBLE);
		setTitle("课程小助手");
	}
	

	@Override
	protected void initMainWidget() {

		// Each call replaces whatever the container holds with a fresh fragment instance.
		replaceFragment(MainContainerIds.mainContainer, new HrKechengMsgListFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}


}
