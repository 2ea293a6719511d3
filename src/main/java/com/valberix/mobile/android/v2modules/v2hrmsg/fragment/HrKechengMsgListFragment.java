/*
 * Lists type "6" messages: MsgListFragment drives loading through a lazily created
 * HrKechengDataAdapter and shows null_xiaoxi when the list is empty.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2hrmsg.adapter.HrKechengDataAdapter;
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgListFragment;

/**
 * HR课程小助手列表.
 */
public class HrKechengMsgListFragment extends MsgListFragment {
	private HrKechengDataAdapter dataAdapter;

	@Override
	protected DataListAdapter getDataAdapter() {
		// Created on first call and reused afterwards, so the base class always works with one
		// adapter.
		if (dataAdapter == null) {
			dataAdapter = new HrKechengDataAdapter(this);
		}
		return dataAdapter;
	}

	@Override
	protected Integer getNullDisplayImageResource() {
		return R.drawable.null_xiaoxi;
	}
}
