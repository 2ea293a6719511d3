/*
 * Configures a base view-pager fragment for exactly two tabs: the layout, the two tab containers
 * and labels, the indicator line and the tab colors. getTabMetricWidth fixes each tab at 120 dip
 * and derives a side margin that spreads both tabs evenly across the screen width. onPageScrolled
 * uses that width and margin to slide the indicator line as the pager moves. It reads fields that
 * only getTabMetricWidth sets, so before that call both are zero and the line stays at the left
 * edge.
 */
package com.valberix.mobile.android.common.fragment;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonViewPagerFragment;
import com.valberix.mobile.android.aframe.support.DensityUtils2;
import com.valberix.mobile.android.aframe.widget.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个viewpager页面包括2个tab
 *
 */
public abstract class TwoViewPagerFragment extends CommonViewPagerFragment {
	private int marginleft;
	private int tabMetricWidth;

	@Override
	protected CustomViewPager getViewPage(View v) {
		return (CustomViewPager) v.findViewById(R.id.vp_viewpager_view);
	}

	@Override
	protected List<ViewGroup> getTabViewGroups(View v) {
		// The list order (tab1, then tab2) is the order the base class receives the containers in;
		// the label list below follows the same order.
		List<ViewGroup> list = new ArrayList<ViewGroup>();
		list.add((ViewGroup) v.findViewById(R.id.ll_viewpager_tab1));
		list.add((ViewGroup) v.findViewById(R.id.ll_viewpager_tab2));
		return list;
	}

	@Override
	protected List<TextView> getTabViews(View v) {
		List<TextView> list = new ArrayList<TextView>();
		list.add((TextView) v.findViewById(R.id.tv_viewpager_tab1));
		list.add((TextView) v.findViewById(R.id.tv_viewpager_tab2));
		return list;
	}

	@Override
	protected View getTabLineView(View v) {
		return v.findViewById(R.id.ll_viewpager_tabline);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_viewpager_two_layout;
	}

	@Override
	protected int getTabTextColor() {
		return Color.parseColor("#535353");
	}

	@Override
	protected int getSelectedTabTextColor() {
		return Color.parseColor("#77b548");
	}
	@Override
	protected int getTabBackgroundColor() {
		return Color.parseColor("#FFFFFF");
	}

	@Override
	protected int getSelectedTabBackgroundColor() {
		// The selected and unselected backgrounds are both white, so only the text color tells the
		// selected tab apart.
		return Color.parseColor("#FFFFFF");
	}

	@Override
	public int getTabMetricWidth(int width) {
		// The width argument is ignored; the tab width is always 120 dip converted to pixels for
		// this device.
		tabMetricWidth = DensityUtils2.dipToPx(mFrameActivity, 120.0F);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		// The space left after two tabs is split into four equal margins, one on each side of each
		// tab. On a 1080px screen with 360px tabs: (1080 - 720) / 4 = 90, so each half of the
		// screen is 90 + 360 + 90 = 540px wide.
		marginleft = (w_screen - (tabMetricWidth*2)) / 4;
		return tabMetricWidth;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mTabline != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabline
					.getLayoutParams();
			// The line slides with the swipe in both directions. With 360px tabs and a 90px margin it
			// moves from 90 to 630 as the offset goes from 0 to 1.
			lp.leftMargin = (int) ((tabMetricWidth + 2 * marginleft) * (position + positionOffset) + marginleft);
			mTabline.setLayoutParams(lp);// 需要给lp设置。
		}
	}
}
