/*
 * Lists type "5" messages. MsgListFragment drives loading through a lazily created
 * HrHuodongDataAdapter and shows null_xiaoxi when the list is empty. A tap reads the row's page
 * code, title and parameter and hands them to TalMsgActionRouter.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrmsg.adapter.HrHuodongDataAdapter;
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgListFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.TalMsgActionRouter;

/**
 * HR活动小助手列表.
 */
public class HrHuodongMsgListFragment extends MsgListFragment {
	private HrHuodongDataAdapter dataAdapter;

	@Override
	protected DataListAdapter getDataAdapter() {
		// onItemClick reads the field directly, so it relies on this method having created the
		// adapter first.
		if (dataAdapter == null) {
			dataAdapter = new HrHuodongDataAdapter(this);
		}
		return dataAdapter;
	}

	@Override
	protected Integer getNullDisplayImageResource() {
		return R.drawable.null_xiaoxi;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is shifted down by one before lookup, so a tap at position 1 reads
		// adapter row 0.
		String reqPageCode = DataUtils.toStr(getadApterData(position - 1, "reqPageCode", dataAdapter));
		String relBusTitle = DataUtils.toStr(getadApterData(position - 1, "rulbusTitle", dataAdapter));
		String reqParam = DataUtils.toStr(getadApterData(position - 1, "reqParam", dataAdapter));
		// Rows whose rulbusTitle value is empty are not routed, and the tap does nothing.
		if (!StringUtils.isEmpty((CharSequence) relBusTitle)) {
			TalMsgActionRouter utils = new TalMsgActionRouter(mFrameActivity, position - 1, reqParam);
			utils.routeByPageCode(reqPageCode);
		}
	}
}
