/*
 * Puts the talent-search module's SearchHotTabFragment into the main container. There is no intent
 * data, no header setup and no bottom widget.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.SearchHotTabFragment;

public class HrWelFareActivity  extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		
	}

	@Override
	protected void initHeadWidget() {
	}

	@Override
	protected void initMainWidget() {
		SearchHotTabFragment detailFragment=new SearchHotTabFragment();
		replaceFragment(MainContainerIds.mainContainer, detailFragment);
	}

	@Override
	protected void initBottomWidget() {
	}

 

}
