/*
 * Lists school activities in a pull-to-refresh list backed by an ActivityListPresenter, whose row
 * actions go through an ActivityActionHandler, and opens the detail page for a tapped row.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityListPresenter;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.ActivityActionHandler;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;

public class SchoolActivityMainFragment extends PullRefreshFragment
{
	
	
	private ActivityListPresenter dataAdapter; 
	
	@Override
	protected int getLayout()
	{
		return R.layout.v2_school_main_pulltorefresh_list_layout;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// Created once and reused, so the handler is attached only on first creation.
		if(dataAdapter == null){
			dataAdapter = new ActivityListPresenter(this);
			if(dataAdapter != null){
				dataAdapter.setActionHandler(new ActivityActionHandler(this));
			}
		}
		return dataAdapter;
	}

	@Override
	protected Integer getNullDisplayImageResource()
	{
		return R.drawable.null_data_image;
	}

	@Override
	protected String getNullTextview()
	{
		return "暂无活动内容";
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(dataAdapter != null){
			// The adapter index is position minus one, so position 1 maps to item 0.
			Object data = dataAdapter.getItem(position - 1);
			// Launches the detail page with the row's record and a flag value of 1.
			SchoolDetailLauncher.launch(mFrameActivity, data, 1);
		}
	}
	
	@Override
	protected void initDataAdapter()
	{
		
	}
	
	
}
