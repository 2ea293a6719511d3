/*
 * Screen that places a new HrXiaoyiMsgListFragment in the main container under a header with a
 * fixed title and the back icon; it reads nothing from its intent and adds no bottom widgets.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.fragment.HrXiaoyiMsgListFragment;

/**
 * 椅子小助手消息列表
 */
public class HrXiaoyiMsgListActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title,View.VISIBLE);
		setTitle("椅子小助手");
	}
	

	@Override
	protected void initMainWidget() {
		// The back icon is made visible during main-widget setup, not in initHeadWidget.
		setVisibility(R.id.icon_back,View.VISIBLE);
		replaceFragment(MainContainerIds.mainContainer, new HrXiaoyiMsgListFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}


}
