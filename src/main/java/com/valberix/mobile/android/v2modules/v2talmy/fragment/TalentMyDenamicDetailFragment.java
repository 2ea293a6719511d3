/*
 * Uses a pull-to-refresh list under a custom view id. Its adapter shows the dynamic and its
 * comments. A DynamicCommentHolder binds the comment input views and is given that same adapter.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.action.TalentActionPresenter;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.DynamicCommentHolder;
import com.valberix.mobile.android.v2modules.v2talmy.view.TalentDynamicAdapter;

/**
 * 动态详情: the dynamic (stored id) with its comments, and the comment input below.
 */
public class TalentMyDenamicDetailFragment extends PullRefreshFragment {
	private TalentDynamicAdapter detailAdapter;
	private DynamicCommentHolder commentHolder;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_my_dynamic_detail;
	}

	@Override
	protected int getViewId() {
		return R.id.pull_refreshlist;
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		// The holder is built after super.initWidget and handed the list's own adapter, so the
		// holder and the list work on one adapter instance. getDataAdapter must return a
		// TalentDynamicAdapter, or the cast fails.
		commentHolder = new DynamicCommentHolder(this);
		commentHolder.initWidget(view);
		commentHolder.setCommentAdapter((TalentDynamicAdapter) getDataAdapter());
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		if (detailAdapter == null) {
			detailAdapter = new TalentDynamicAdapter(this);
			detailAdapter.setDynamicListener(new TalentActionPresenter(this));
		}
		return detailAdapter;
	}

	/**
	 * The body is empty, so tapping a row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
