/*
 * Sets the same title and hides the back button as the logged-in header does, but binds no message
 * entry.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;

/**
 * 人才端 “我的”标签页的头部 before login: the title only.
 */
public class TalentMyNoLoginedHeaderFragment extends CommonPageHeaderFragment {

	@Override
	protected void initHeaderOnActivityCreated() {
		// 首页标签页，没有返回按钮
		setVisibility(R.id.icon_back, View.GONE);
		setTitleVisibility(View.VISIBLE);
		setTitle("我");
	}
}
