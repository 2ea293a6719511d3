/*
 * Screen shell for publishing a post. It stores the "action", "text" and "typeId" extras as params
 * and also keeps them in fields. It uses the action string as the header title, labels the right
 * button through the head fragment, and places a new TalentPublishDynamicTopticFragment in the
 * main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentPublishDynamicTopticFragment;

/**
 * 
 * 
 * @ClassName: TalentDynamicPublishTopTicActivity
 * @Description: 动态圈发布
 * 
 * 
 */
public class TalentDynamicPublishTopTicActivity extends BaseFrameActivity {

	private String action;
	private String text;
	private String typeId;

	@Override
	protected void initData(Intent intent) {
		// A missing "action" extra gives a null value, which later becomes a null title.
		action = intent.getStringExtra("action");
		text = intent.getStringExtra("text");
		typeId = intent.getStringExtra("typeId");
		storeParam("action", action);
		storeParam("text", text);
		storeParam("typeId", typeId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setTitle(action);
		// The label is set on the head fragment directly rather than through the activity's
		// setRightText.
		getHeadFragment().setRightText("发布");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				new TalentPublishDynamicTopticFragment());

	}

	@Override
	protected void initBottomWidget() {

	}

}
