/*
 * Supplies a three-tab pager layout to the framework's CommonViewPagerFragment: the pager, three
 * tab containers, three tab labels and a tab line, each looked up by id in the view passed in,
 * plus fixed tab colours. The class stays abstract, so only subclasses are instantiated.
 */
package com.valberix.mobile.android.common.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonViewPagerFragment;
import com.valberix.mobile.android.aframe.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 三个viewpager页面包括3个tab
 */
public abstract class ThirdViewPagerFragment extends CommonViewPagerFragment {

	@Override
	protected CustomViewPager getViewPage(View v) {
		return (CustomViewPager) v.findViewById(R.id.vp_viewpager_view);
	}

	@Override
	protected List<ViewGroup> getTabViewGroups(View v) {
		// Containers are added in the order tab 1, 2, 3, the same order as the labels in
		// getTabViews, so the same index in both lists refers to the same tab.
		List<ViewGroup> list = new ArrayList<ViewGroup>();
		list.add((ViewGroup) v.findViewById(R.id.ll_viewpager_tab1));
		list.add((ViewGroup) v.findViewById(R.id.ll_viewpager_tab2));
		list.add((ViewGroup) v.findViewById(R.id.ll_viewpager_tab3));
		return list;
	}

	@Override
	protected List<TextView> getTabViews(View v) {
		List<TextView> list = new ArrayList<TextView>();
		list.add((TextView) v.findViewById(R.id.tv_viewpager_tab1));
		list.add((TextView) v.findViewById(R.id.tv_viewpager_tab2));
		list.add((TextView) v.findViewById(R.id.tv_viewpager_tab3));
		return list;
	}

	@Override
	protected View getTabLineView(View v) {
		return v.findViewById(R.id.ll_viewpager_tabline);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_viewpager_three_layout;
	}

	@Override
	protected int getTabTextColor() {
		// Text colour of unselected tabs; the selected colour below differs, so text colour is
		// what marks the active tab.
		return Color.parseColor("#535353");
	}

	@Override
	protected int getSelectedTabTextColor() {
		return Color.parseColor("#77b548");
	}

	@Override
	protected int getTabBackgroundColor() {
		// Both background colours are white, so selecting a tab changes only its text colour, not
		// its background.
		return Color.parseColor("#FFFFFF");
	}

	@Override
	protected int getSelectedTabBackgroundColor() {
		return Color.parseColor("#FFFFFF");
	}
}
