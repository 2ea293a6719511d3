/*
 * Follows the same pattern for course records: a visible title, a back icon and a fixed title,
 * with a new MySchoolCourseFragment placed in the main container. Intent data and the bottom area
 * are left untouched.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.MySchoolCourseFragment;

public class MySchoolCourseActivity extends BaseFrameActivity
{

	@Override
	protected void initHeadWidget()
	{
		this.setVisibility(R.id.tv_common_title, View.VISIBLE);
		this.setTitle("课程学习记录");
		this.setVisibility(R.id.icon_back, View.VISIBLE);
	}

	@Override
	protected void initMainWidget()
	{
		// No values are handed to the fragment before it replaces the main container's content.
		MySchoolCourseFragment f = new MySchoolCourseFragment();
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
