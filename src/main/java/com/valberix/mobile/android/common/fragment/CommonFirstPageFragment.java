package com.valberix.mobile.android.common.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mygallery.MyGallery;

/**
 * Home page: an activity banner (R.id.gallery, taps go to onItemClick) and seven nav entries
 * (left_01..03, right_01..04, taps go to onClick). The subclass binds their data through
 * getPlaneDataAdapter().
 */
public abstract class CommonFirstPageFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {

	private static final int[] NAV_IDS = {R.id.left_01, R.id.left_02, R.id.left_03,
			R.id.right_01, R.id.right_02, R.id.right_03, R.id.right_04};

	@Override
	protected int getLayout() {
		return R.layout.common_first_page_layout;
	}

	@Override
	protected void initWidget(View parentView) {
		initHead();
		((MyGallery) parentView.findViewById(R.id.gallery)).setOnItemClickListener(this);
		for (int id : NAV_IDS) {
			parentView.findViewById(id).setOnClickListener(this);
		}
	}

	/** Shows the user icon, the title and the search icon. */
	protected void initHead() {
		mFrameActivity.getHeadFragment().resetVisibility();
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_user, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_search, View.VISIBLE);
	}
}
