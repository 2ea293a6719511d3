/*
 * Hosts TalentHopePostFragment under a header whose title the caller chooses. initData must run
 * before initHeadWidget, because the title field is only filled there.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentHopePostFragment;

public class ChoicePostActivity extends BaseFrameActivity {

	private String title;

	@Override
	protected void initData(Intent intent) {
		// Null if the caller sent no title extra, and setTitle then receives null.
		title = intent.getStringExtra("title");
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle(title);
		getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer,new TalentHopePostFragment());
	}
	@Override
	protected void initBottomWidget() {

	}
}
