/*
 * Opens a course-detail screen with title, back and share icons. initData pulls seven extras from
 * the launching Intent, keeps the course id and the flag in fields, and saves all seven through
 * storeParam. initMainWidget places a new SchoolCourseDetailFragment in the main container without
 * passing it anything directly.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolCourseDetailFragment;

/*
 * 课程详情
 */
public class SchoolCourseDetailActivity extends BaseFrameActivity
{

	private String courseId;

	private int toFlag; // 去向

	private String intentStr; // 链入源

	@Override
	protected void initHeadWidget()
	{
		this.setVisibility(R.id.tv_common_title, View.VISIBLE);
		this.setTitle("课程详情");
		this.setVisibility(R.id.icon_back, View.VISIBLE);
		this.setVisibility(R.id.icon_share, View.VISIBLE);
	}

	@Override
	protected void initMainWidget()
	{
		SchoolCourseDetailFragment f = new SchoolCourseDetailFragment();
		this.replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), f);
	}

	@Override
	protected void initBottomWidget()
	{

	}

	@Override
	protected void initData(Intent intent)
	{
		if (intent != null)
		{
			courseId = intent.getStringExtra("courseId");
			intentStr = intent.getStringExtra("intent");
			// As on the activity detail screen, an absent toFlag extra defaults to 1.
			toFlag = intent.getIntExtra("toFlag", 1);
			// These five values exist only as locals, so after this method returns, storeParam is
			// the only place they are kept.
			String courseName = intent.getStringExtra("courseName");
			String courseIcon = intent.getStringExtra("courseIcon");
			String isRegist = intent.getStringExtra("isRegist");
			String args = intent.getStringExtra("args");
			String url = intent.getStringExtra("url");
			storeParam("courseId", courseId);
			storeParam("toFlag", toFlag);
			storeParam("courseName", courseName);
			storeParam("courseIcon", courseIcon);
			storeParam("isRegist", isRegist);
			storeParam("args", args);
			storeParam("url", url);
		}
	}

}
