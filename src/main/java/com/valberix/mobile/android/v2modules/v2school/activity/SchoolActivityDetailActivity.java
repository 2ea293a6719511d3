/*
 * Opens an activity-detail screen with title, back and share icons on its own layout. initData
 * copies the activity id, the destination flag and the return data from the launching Intent into
 * fields, and also saves them through storeParam. initMainWidget then passes those same three
 * fields to a new SchoolActivityDetailFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2school.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.SchoolActivityDetailFragment;

public class SchoolActivityDetailActivity extends BaseFrameActivity
{

	private String activityId;

	private int toFlag; // 去向

	private String args;// 回传数据

	private String intentStr; // 链入源

	@Override
	protected void initHeadWidget()
	{
		this.setVisibility(R.id.icon_share, View.VISIBLE);
		this.setVisibility(R.id.tv_common_title, View.VISIBLE);
		this.setTitle("活动详情");
		this.setVisibility(R.id.icon_back, View.VISIBLE);
	}

	@Override
	protected void initMainWidget()
	{
		SchoolActivityDetailFragment f = new SchoolActivityDetailFragment();
		// These fields hold only what initData put there; if it has not run, the fragment receives
		// null strings and a toFlag of 0.
		f.setActivityId(activityId);
		f.setToFlag(toFlag);
		f.setArgs(args);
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
			args = intent.getStringExtra("args");
			intentStr = intent.getStringExtra("intent");
			activityId = intent.getStringExtra("activityId");
			// A missing extra falls back to 1, so a launcher that omits toFlag behaves like one
			// that sends 1.
			toFlag = intent.getIntExtra("toFlag", 1);
			storeParam("activityId", activityId);
			storeParam("toFlag", toFlag);
			storeParam("args", args);
		}
	}

	@Override
	protected int getLayout()
	{
		return R.layout.common_main_two_layout;
	}

}
