/*
 * Screen shell for picking a topic type. It stores the "typeId" extra as a param, shows the back
 * icon and title, and places a new TalentChoiceTopticFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentChoiceTopticFragment;

/**
 * 
 * 
 * @ClassName: TalentChoiceTopticActivity
 * @Description: 选择话题类型
 * 
 * 
 */
public class TalentChoiceTopticActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// A missing extra yields null, which is stored unchanged.
		String typeId = intent.getStringExtra("typeId");
		storeParam("typeId", typeId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("话题类型");

	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				new TalentChoiceTopticFragment());

	}

	@Override
	protected void initBottomWidget() {

	}

}
