/*
 * Shows a screen with a visible title, a back icon and a fixed title text, and fills the main
 * container with a TalentMySchoolActivityJoinFragment. It reads nothing from the launching Intent
 * and adds nothing to the bottom area.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.fragment.TalentMySchoolActivityJoinFragment;

public class MySchoolActivityActivity extends BaseFrameActivity
{

	@Override
	protected void initHeadWidget()
	{
		this.setVisibility(R.id.tv_common_title, View.VISIBLE);
		this.setTitle("我的活动");
		this.setVisibility(R.id.icon_back, View.VISIBLE);
	}

	@Override
	protected void initMainWidget()
	{
		// Each call creates a new fragment instance, and that instance replaces whatever the main
		// container currently holds.
		TalentMySchoolActivityJoinFragment f = new TalentMySchoolActivityJoinFragment();
		this.replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), f);
	}

	@Override
	protected void initBottomWidget()
	{

	}

	@Override
	protected void initData(Intent intent)
	{

	}

}
