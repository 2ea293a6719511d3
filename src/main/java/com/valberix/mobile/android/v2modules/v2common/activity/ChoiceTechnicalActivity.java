/*
 * Label-picking screen that hosts CommonTechnicalFragment and shows a right-hand header button
 * labelled for confirmation. initData copies the intent's map and string extras into stored
 * parameters under skilllabelsnew and personalityLabel. It also keeps the title for the header.
 */
package com.valberix.mobile.android.v2modules.v2common.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2common.fragment.CommonTechnicalFragment;

public class ChoiceTechnicalActivity extends BaseFrameActivity {

	private String title;

	@Override
	protected void initData(Intent intent) {
		// The cast expects the map extra to be a ParamsMap; any other serializable type throws
		// ClassCastException.
		ParamsMap map = (ParamsMap) intent.getSerializableExtra("map");
		String string = DataUtils.toStr(intent.getSerializableExtra("string"));

		title = intent.getStringExtra("title");

		storeParam("skilllabelsnew", map);
		storeParam("personalityLabel", string);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setTitle(title);
		setRightText("确定");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new CommonTechnicalFragment());
	}

	@Override
	protected void initBottomWidget() {
	 
	}
}
