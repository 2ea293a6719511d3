/*
 * Sets up the shared page header for the discover tab: the back icon is hidden and the title is
 * shown as "发现".
 */
package com.valberix.mobile.android.v3modules.v3hrsquare.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;

/**
 * 发现 页面的头部(人才端与HR端共用)
 */
public class DiscoverHead extends CommonPageHeaderFragment {

	@Override
	protected void initHeaderOnActivityCreated() {
		// 首页标签页，没有返回按钮
		setVisibility(R.id.icon_back, View.GONE);
		setTitleVisibility(View.VISIBLE);
		setTitle("发现");
	}
}
