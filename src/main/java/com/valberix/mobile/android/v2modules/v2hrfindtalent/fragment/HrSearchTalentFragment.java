/*
 * Hosts two tabs in a pager: a position tab and a recommend tab. getTabFragments and getTabText
 * return lists in the same order, so label i belongs to fragment i, and both lists must stay the
 * same length.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.fragment.TwoViewPagerFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentHopePostFragment;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.HrRecommendPostFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷选人才主界面
 */
public class HrSearchTalentFragment extends TwoViewPagerFragment {

	@Override
	protected List<Fragment> getTabFragments() {
		// New fragment instances are created on each call.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new TalentHopePostFragment());//职位
		fragments.add(new HrRecommendPostFragment());//推荐
		return fragments;
	}

	@Override
	protected List<String> getTabText() {
		List<String> tabs = new ArrayList<String>();
		tabs.add("职位");
		tabs.add("推荐");
		return tabs;
	}

	@Override
	protected int getLayout() {
		return R.layout.common_viewpager_two_layout;
	}


	public void save(String keyword) {
	}

}
