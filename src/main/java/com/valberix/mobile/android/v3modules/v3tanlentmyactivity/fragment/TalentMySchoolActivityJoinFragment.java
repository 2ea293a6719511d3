/*
 * Shows a pull-to-refresh list of the user's activities under two tabs. The selected tab index is
 * kept in loginType and decides which of two adapters getDataAdapter hands to the list. It also
 * decides how a tapped row opens its detail. A tab change arrives through the ActivityTypeTabs
 * callback, which stores the new index and reloads the list. Index 0 uses ActivityListAdapter and
 * opens TalentgrowelitedetailsActivity with the row's activityId. Index 1 uses
 * ActivityOtherListAdapter and passes the row to SchoolDetailLauncher.
 */
package com.valberix.mobile.android.v3modules.v3tanlentmyactivity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.activity.TalentgrowelitedetailsActivity;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.adapter.ActivityListAdapter;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.adapter.ActivityOtherListAdapter;

import java.util.Map;

public class TalentMySchoolActivityJoinFragment extends PullRefreshFragment {
	private ActivityOtherListAdapter dbAdapter;
	private ActivityListAdapter activityAdapter;
	private ActivityTypeTabs textButton;
	/**
	 * Holds the selected tab index, 0 or 1. Any other value makes getDataAdapter return null and
	 * makes taps do nothing.
	 */
	private int loginType;
	@Override
	protected int getLayout() {
		return R.layout.myschool_activity_join;
	}

   private  void  initSelect(View view){
	    textButton = new ActivityTypeTabs(mFrameActivity);
		textButton.initWidget(view);
		textButton.setCallback(new ActCallbackListener() {

			@Override
			public void actCallback(boolean isSuccess, Object data) {
				// The index is read from the tabs before reloading, so getDataAdapter picks the
				// adapter for the new tab.
				loginType = textButton.getSelectedIndex();
				loadNewAdapterRefreshData();
			}
		});
   }
	@Override
	protected void initDataAdapter() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(dbAdapter!=null && loginType==1){
			// The adapter index is the list position minus one, so position 1 reads item 0.
			Object data = dbAdapter.getItem(position - 1);
			SchoolDetailLauncher.launch(mFrameActivity, data, 1);
		}
		if(activityAdapter!=null && loginType==0){
			Object data = activityAdapter.getItem(position - 1);
			
			Map<String, Object> dbMap = (Map<String, Object>) data;
			Intent intent = new Intent(mFrameActivity, TalentgrowelitedetailsActivity.class);
			// If the item is not a map, the detail screen still opens, but with no activityId
			// extra.
			if (data instanceof Map) {
				intent.putExtra("activityId", DataUtils.toStr(dbMap.get("activityId")));
			}
			startActivity(intent);
		}
	}
	
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		initSelect(view);
		// This is set after initSelect so that the first load uses tab 0. Later tab callbacks
		// overwrite it.
		loginType = 0;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		if(activityAdapter==null){
			activityAdapter = new ActivityListAdapter(this);
		}
		if(dbAdapter==null){
			dbAdapter = new ActivityOtherListAdapter(this);
		}
		// Both adapters are created on the first call and kept. Switching tabs therefore reuses
		// each one along with its model's page state.
		return loginType==1?dbAdapter:loginType==0?activityAdapter:null;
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
