/*
 * Screen shell that copies the userTypeCode extra into the stored params, shows the title and back
 * icon, and places a new ChariBookFragment in the main container, with no bottom widget.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.ChariBookFragment;

/**
 * 
 * 
 * @ClassName: ChairBookActivity
 * @Description: 小椅宝典
 * 
 * 
 */
public class ChairBookActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// getStringExtra returns null when the extra is absent, and that null is stored unchanged.
		String userTypeCode = intent.getStringExtra("userTypeCode");
		storeParam("userTypeCode", userTypeCode);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("小椅宝典");
	}

	@Override
	protected void initMainWidget() {
		ChariBookFragment chariBookFragment = new ChariBookFragment();
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				chariBookFragment);

	}

	@Override
	protected void initBottomWidget() {

	}

}
