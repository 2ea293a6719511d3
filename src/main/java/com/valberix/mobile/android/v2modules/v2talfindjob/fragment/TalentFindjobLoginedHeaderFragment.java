/*
 * Builds the header of the logged-in job-search home page. It shows the title and a search icon on
 * the left button, and a tap on that button opens CommonSearchActivity. When the host is a
 * BaseHomeActivity, it also binds that activity's MessageHeadHolder to the header view.
 */
package com.valberix.mobile.android.v2modules.v2talfindjob.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;

/**
 * 人才端-找工作-已登录首页top信息fragment
 * 
 */
public class TalentFindjobLoginedHeaderFragment extends CommonPageHeaderFragment implements ViewClickListener{

	@Override
	protected void initHeaderOnActivityCreated() {

		setTitleVisibility(View.VISIBLE);
		setVisibility(R.id.left_icon_btn, View.VISIBLE);
		setLeftIcon(R.drawable.sercher_white);
		setTitle("找工作");
		
		// The fragment itself is the left-button callback, so a tap runs its onViewClick.
		setLeftClickCallback(this);
		
	}

	@Override
	public void onViewClick(View v) {
		startActivity(CommonSearchActivity.class);
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		// With any other host activity, the message holder is neither bound nor given its click
		// setup.
		if (mFrameActivity instanceof BaseHomeActivity) {
			BaseHomeActivity home = (BaseHomeActivity) mFrameActivity;
			MessageHeadHolder holder = home.getHolder();
			holder.bindView(view);
			holder.setupMessageClick();
		}
	}
}
