/*
 * Image browser that hides the common header, forces a layout without a title area, and hosts
 * SeeImagesFragmentX. The tapped picture position is passed on through a stored parameter.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2common.fragment.SeeImagesFragmentX;

/**
 *@Name: SeeImagesActivity
 *@Description: 浏览图片页面
 */
public class SeeImagesActivity extends BaseFrameActivity{

	@Override
	protected void initData(Intent intent) {
		// Defaults to 1 when the extra is missing.
		storeParam("clickPicturePosition", intent.getIntExtra("clickPicturePosition", 1));
	}

	@Override
	public boolean isShowCommonHead() {
		return false;
	}

	@Override
	protected void initHeadWidget() {
		
	}

	@Override
	public void setContentView(int layoutResId) {
		// Ignores layoutResId and always inflates the no-title layout. Because the parent is null,
		// the root's XML layout params are not applied.
		setContentView(getLayoutInflater().inflate(R.layout.common_main_no_title_layout, null));
	}
	
	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer,new SeeImagesFragmentX());
	}

	@Override
	protected void initBottomWidget() {

	}

}
