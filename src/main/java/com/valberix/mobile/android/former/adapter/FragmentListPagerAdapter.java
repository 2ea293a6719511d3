/*
 * Feeds a pager from a caller-supplied list of fragments: the page count is the list size and each
 * position returns the fragment at that index.
 */
package com.valberix.mobile.android.former.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * 构造函数
	 * @param fm v4.support中的FragmentManager
	 * @param listFragments 各页的Fragment
	 */
	public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> listFragments) {
		super(fm);
		// The caller's list replaces the default empty list and is held by reference.
		fragments = listFragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
