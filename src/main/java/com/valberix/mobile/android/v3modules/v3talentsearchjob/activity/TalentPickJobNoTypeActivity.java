/*
 * Job search screen without a work-type filter. It reuses the common post picker activity, blanks
 * the workNature parameter after the parent has read the intent, and shows the no-type fragment in
 * the main container.
 */
package com.valberix.mobile.android.v3modules.v3talentsearchjob.activity;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;
import com.valberix.mobile.android.v3modules.v3talentsearchjob.fragment.TalentPickJobNoTypeFragment;

/**
 * 职位搜索页面[无工作类型]
 */
public class TalentPickJobNoTypeActivity extends CommonPickPostActivity{
	@Override
	protected void initData(Intent extras) {
		super.initData(extras);
		// This is stored after super.initData, so the empty value replaces anything the parent set
		// for workNature.
		storeParam("workNature", "");
	}
	
	@Override
	protected void initMainWidget() {
		TalentPickJobNoTypeFragment fragment = new TalentPickJobNoTypeFragment();
		replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer, fragment);
	}
	
}
