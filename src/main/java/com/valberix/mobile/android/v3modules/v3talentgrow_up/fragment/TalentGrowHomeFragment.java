/*
 * Elite training camp home. A pull-to-refresh scroll view holds content bound from
 * ActivityInfoAdapter, a review button, and a camp list driven by GrowUpListHolder. Pulling
 * reloads the holder's list, and tapping a camp opens its detail screen with its activityId. The
 * review button opens WebActivity at the location of the adapter's first item, or shows a toast
 * when offline.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter.ActivityInfoAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.activity.TalentgrowelitedetailsActivity;

import java.util.Map;

/**
 * 人才端 精英集训营首页：介绍、精彩回顾、集训营列表（HR 端为 CampusRecruitmentwidget）
 */
public class TalentGrowHomeFragment extends BaseFrameFragment {

	/**
	 * The refresh listener calls this holder, so initWidget creates it alongside that listener.
	 */
	private GrowUpListHolder holder;
	private ActivityInfoAdapter infoAdapter;
	private PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	protected int getLayout() {
		return R.layout.v3_talent_grow_home;
	}

	@Override
	protected void initWidget(View parentView) {
		mPullRefreshScrollView = (PullToRefreshScrollView) parentView.findViewById(R.id.pull_refresh_scrollview);
		// The refresh indicator is closed as soon as loadRefreshData returns.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				holder.loadRefreshData();
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
		// Routes the review button to this fragment's onClick, which handles it by id.
		parentView.findViewById(R.id.grow_review_but_id).setOnClickListener(this);
		holder = new GrowUpListHolder(this);
		holder.initWidget(parentView);
		// 列表点击：打开集训营详情
		ListView eliteList = (ListView) parentView.findViewById(R.id.lv_wrap_list);
		eliteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the ListView's own adapter, so the position is used as it is; items
				// that are not maps are ignored.
				Object obj = parent.getAdapter().getItem(position);
				if (obj instanceof Map) {
					Intent intent = new Intent(mFrameActivity, TalentgrowelitedetailsActivity.class);
					// TalentgrowelitedetailsActivity stores this extra as its activityId param.
					intent.putExtra("activityId", DataUtils.toStr(((Map) obj).get("activityId")));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Built once; onClick reads item 0 of this same adapter as the review info.
		if (infoAdapter == null) {
			infoAdapter = new ActivityInfoAdapter(this);
		}
		return infoAdapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.grow_review_but_id) {
			// Offline taps only show a toast, and nothing is started.
			if (NetworkUtil.isNetworkConnected(mFrameActivity)) {
				Object info = infoAdapter == null ? null : infoAdapter.getItem(0);
				Intent intent = new Intent(mFrameActivity, WebActivity.class);
				// If the adapter is missing or item 0 is not a map, visitURL is put as null.
				intent.putExtra("visitURL", info instanceof Map ? DataUtils.toStr(((Map) info).get("location")) : null);
				intent.putExtra("title", "精英集训营精彩回顾");
				startActivity(intent);
			} else {
				ToastUtil.show(mFrameActivity, "网络连接失败", 0);
			}
		} else {
			// Other view ids go to the base class handler.
			super.onClick(v);
		}
	}
}
