/*
 * Frame with a back icon and the "地址" title that places a PostAddMapFragment in the main
 * container. It reads nothing from the intent and leaves the bottom area empty.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.PostAddMapFragment;

/**
 * Shows a post address on the map (PostAddMapFragment reads headPic and postAddress).
 */
public class PostAddMapActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);

		setTitle("地址");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new PostAddMapFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
