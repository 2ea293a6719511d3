/*
 * Screen for the posts under one topic type. It reuses TalentDynamicCircleFragment and stores only
 * "typeId" as a param. The "textType" extra is kept in a field and used as the header title. The
 * window gets a translucent pixel format, and the bottom area stays empty.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentDynamicCircleFragment;

/**
 * @Description: 类型话题列表
 * 
 * 
 */
public class TalentDynamicTypeCircleActivity extends BaseFrameActivity {
	/**
	 * Assigned in initMainWidget; unlike the circle screen, this class has no onActivityResult
	 * that refreshes it.
	 */
	private TalentDynamicCircleFragment talentDynamicCircleFragment;
	private String title;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initData(android.content.Intent)
	 */
	@Override
	protected void initData(Intent intent) {
		String typeId = intent.getStringExtra("typeId");
		// Used only for the header title and never stored as a param, so the fragment cannot read
		// it through the param store.
		title = intent.getStringExtra("textType");
		storeParam("typeId", typeId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initHeadWidget()
	 */
	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle(title);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valberix.mobile.android.aframe.activity.BaseFrameActivity#
	 * initMainWidget()
	 */
	@Override
	protected void initMainWidget() {
		talentDynamicCircleFragment = new TalentDynamicCircleFragment();
		// Here the fragment is created before the format change, but it is attached only after the
		// format is set.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				talentDynamicCircleFragment);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valberix.mobile.android.aframe.activity.BaseFrameActivity#initBottomWidget
	 * ()
	 */
	@Override
	protected void initBottomWidget() {

	}

}
