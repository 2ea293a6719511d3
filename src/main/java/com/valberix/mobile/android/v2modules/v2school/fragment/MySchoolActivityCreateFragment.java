/*
 * Shows a swipe-and-pull refresh list in the shared my-activity list layout, with rows from an
 * ActivityListPresenter built in initDataAdapter. Item clicks do nothing.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityListPresenter;

/**
 * 
 * @ClassName MySchoolActivityCreateFragment
 * @Description 我发起的活动列表
 */
public class MySchoolActivityCreateFragment extends SwipePullRefreshFragment {
	private ActivityListPresenter dataAdapter;

	@Override
	protected void initDataAdapter() {
		// getDataAdapter returns this field unchanged, so it stays null until this method has run.
		dataAdapter = new ActivityListPresenter(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}


	@Override
	protected int getLayout() {
		return R.layout.v2_school_myactivity_swipepulltorefresh_list_layout;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		return dataAdapter;
	}

}
