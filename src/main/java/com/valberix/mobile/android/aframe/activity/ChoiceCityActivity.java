/*
 * Shows the city picker full screen. The head gets a back icon and a title, with
 * DefaultToolbarClickListener handling its actions. ChoiceCityFragment fills the main container.
 * No intent data is read and there is no bottom section.
 */
package com.valberix.mobile.android.aframe.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.ChoiceCityFragment;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;

public class ChoiceCityActivity extends BaseFrameActivity {

	@Override
    protected void initData(Intent intent) {
	}

	@Override
    protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("选择城市");
		// getHeadFragment() is non-null here because this class keeps the default common head.
		getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
	}

	@Override
    protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new ChoiceCityFragment());
	}

	@Override
    protected void initBottomWidget() {
	}

}
