/*
 * Lists delivery records from RecruitFlowListModel in v3_talent_throw_record_item rows. Each row
 * shows the post name, salary, company, creation time and a status image. Fresh loads and pull
 * loads go to separate model methods, and deleteChance forwards a removal to the same model.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.model.RecruitFlowListModel;

import java.util.List;
import java.util.Map;

public class ThrowRecordAdapter extends DataListAdapter {
	private RecruitFlowListModel throwRecordData;

	public ThrowRecordAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Pairs by index with fetchToIds: s_createTime fills the delivery-time text and
		// postStatusImage is bound to the iv_status image view.
		return new String [] {"postName","postSalary","postEntpName","s_createTime","postStatusImage"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{
			R.id.post_name, R.id.post_salary, R.id.company_name, R.id.tv_deliver_time,R.id.iv_status
		};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v3_talent_throw_record_item;
	}

	@Override
	protected void initContext(Context context) {
		// A new model is made on each initContext call, so deleteChance uses the latest one and
		// needs initContext to have run first.
		throwRecordData = new RecruitFlowListModel(context);
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return throwRecordData.loadFreshData();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return throwRecordData.loadPullData();
	}

	@Override
	protected void onItemViewBound(int position, View itemView) {


	}

	/**
	 * Returns the model's reply map unchanged; callers read the outcome from it.
	 */
	@Override
	public Map<String, Object> deleteChance(String chanceId) {
		return throwRecordData.deleteChance(chanceId);
	}

}
