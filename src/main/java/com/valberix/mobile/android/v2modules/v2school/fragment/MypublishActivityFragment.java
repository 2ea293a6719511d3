/*
 * Lists the activities the user has published in a swipe-and-pull refresh list backed by a
 * PublishActivityAdapter built on first request. initWidget adds a tab holder whose switch
 * callback swaps the main container to MySchoolActivityJoinFragment. Deleting a row runs a
 * HandlerTask that calls ActivityActionModel.deleteActivity and reloads the adapter data. It then
 * shows the response map's success message, or its msg, in a toast. The model is created only in
 * initDataAdapter, so deletes rely on that having run.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v2modules.v2school.base.PublishActivityAdapter;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityActionModel;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.ParticipatedPublishedHolder;

import java.util.Map;

public class MypublishActivityFragment extends SwipePullRefreshFragment	{
	private PublishActivityAdapter dataAdapter;
	private ActivityActionModel activityOptionBPO;
	@Override
	protected void initDataAdapter() {
		// Created once and then reused by every delete task.
		if (activityOptionBPO==null) {
			activityOptionBPO = new ActivityActionModel(mFrameActivity);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dataAdapter!=null) {
			Object data = dataAdapter.getItem(position-1); 
			SchoolDetailLauncher.openActivityDetail(mFrameActivity, data,1);
		}
	}
	
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.ParticipatedPublishedHolder holder = new ParticipatedPublishedHolder(mFrameActivity);
		holder.initWidget(view);
		holder.initTabState();
		holder.setOnSwitchListener(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isOperation, Object para) {// switch to participated page
				// Each switch creates a new join fragment and puts it in the main container in
				// place of the current content.
				mFrameActivity.replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer,  createJoinFragment());
				
			}
			private Fragment createJoinFragment() {
				return new MySchoolActivityJoinFragment();
			}
		});
	}
	
	@Override
	protected int getLayout() {
		return R.layout.v2_school_myactivity_swipepulltorefresh_list_layout;
	}


	@Override
	protected DataListAdapter getDataAdapter() {
		if(dataAdapter == null) {
			dataAdapter = new PublishActivityAdapter(this);
		}
		return dataAdapter;
	}
	@Override
	public void onItemDelete(int position) {
		// Here the position is used directly as the adapter index. The activityId read from that
		// item is captured as final for the task below.
		Object data = dataAdapter.getItem(position);
		final String activityId = DataUtils.getString(data, "activityId");
		DataUtils.getString(data, "activityName");
		new HandlerTask() {
			// Shared between doWork, which stores the deleteActivity response, and onMessage,
			// which reads its success and msg keys.
			Map result = null;
			@Override
			protected void onMessage() {
				boolean success = DataUtils.getBoolean(result, "success");
				if (success) {
					ToastUtil.show(mFrameActivity, "操作成功", Toast.LENGTH_SHORT);
					// On success only a redraw is requested; the data itself is reloaded by
					// refreshData2 in doWork.
					dataAdapter.notifyDataSetChanged();
				}else{
					String msg = DataUtils.getString(result, "msg");
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}
				
			}
			@Override
			protected void doWork() {
				result = activityOptionBPO.deleteActivity(activityId);
				// This reload runs whatever the delete outcome, since it does not check the
				// success flag.
				dataAdapter.refreshData2();
			}
		}.execute();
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
