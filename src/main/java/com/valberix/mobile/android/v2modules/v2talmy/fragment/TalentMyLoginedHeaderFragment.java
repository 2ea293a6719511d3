/*
 * Sets up the header with no back button and the title 我. Only when the host is a BaseHomeActivity
 * does it bind that activity's message holder to this header's view and set up the message click.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;

/**
 * 人才端 “我的”标签页的头部 (logged in), with the message entry.
 */
public class TalentMyLoginedHeaderFragment extends CommonPageHeaderFragment {

	@Override
	protected void initHeaderOnActivityCreated() {
		// 首页标签页，没有返回按钮
		setVisibility(R.id.icon_back, View.GONE);
		setTitleVisibility(View.VISIBLE);
		setTitle("我");
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		// In any other host the message holder is not bound to this view.
		if (mFrameActivity instanceof BaseHomeActivity) {
			MessageHeadHolder holder = ((BaseHomeActivity) mFrameActivity).getHolder();
			holder.bindView(view);
			holder.setupMessageClick();
		}
	}
}
