/*
 * Company-video frame with a back icon, the "企业视频" title and the right icon button shown above
 * HrEntpUpVideoFragment. initData is empty, so nothing from the intent is copied into stored
 * params.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.HrEntpUpVideoFragment;

/**
 * Hosts HrEntpUpVideoFragment, which reads its extras from the intent.
 */
public class HrEntpUpVideoActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_icon_btn, View.VISIBLE);
		setTitle("企业视频");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new HrEntpUpVideoFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
