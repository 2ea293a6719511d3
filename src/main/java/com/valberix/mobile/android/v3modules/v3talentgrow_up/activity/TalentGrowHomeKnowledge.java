/*
 * Shows the workplace knowledge list in the main container under a header titled 职场 with a back
 * button.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.KnowledgeListFragment;

/**
 * 职场：知识列表
 */
public class TalentGrowHomeKnowledge extends BaseFrameActivity {

	/**
	 * Empty, so the list fragment receives no params from this activity.
	 */
	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("职场");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new KnowledgeListFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
