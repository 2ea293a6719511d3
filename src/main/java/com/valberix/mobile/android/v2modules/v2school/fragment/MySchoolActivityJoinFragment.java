/*
 * Lists the activities the user has joined in a pull-to-refresh list. A MyJoinActivityAdapter is
 * built on first request, with an ActivityActionHandler wired into it. A tapped row is looked up
 * in that adapter and handed to SchoolDetailLauncher to open its detail page. An empty list shows
 * a placeholder image and text.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.ActivityActionHandler;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v2modules.v2school.base.MyJoinActivityAdapter;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityActionModel;

/**
 * 
 * @ClassName MySchoolActivityJoinFragment
 * @Description 我参与的活动列表
 */
public class MySchoolActivityJoinFragment extends PullRefreshFragment   {
	private MyJoinActivityAdapter dataAdapter;
	private ActivityActionModel activityOptionBPO;
	@Override
	protected void initDataAdapter() {
		// The null check means repeated calls keep the one model instance.
		if (activityOptionBPO==null) {
			activityOptionBPO = new ActivityActionModel(mFrameActivity);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dataAdapter!=null) {
			// The list position is shifted down by one before lookup, so a tap at position 3 reads
			// adapter item 2.
			Object data = dataAdapter.getItem(position-1); 
			SchoolDetailLauncher.openActivityDetail(mFrameActivity, data,1);
		}
	}
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
	}
	
	@Override
	protected DataListAdapter getDataAdapter() {
		if(dataAdapter == null) {
			dataAdapter = new MyJoinActivityAdapter(this);
			dataAdapter.setActionHandler(new ActivityActionHandler(this));
		}
		return dataAdapter;
	}
	@Override
	protected Integer getNullDisplayImageResource() {
		return R.drawable.null_data_image;
	}
	
	@Override
	protected String getNullTextview() {
		return "暂无参与的活动记录";
	}
	
}
