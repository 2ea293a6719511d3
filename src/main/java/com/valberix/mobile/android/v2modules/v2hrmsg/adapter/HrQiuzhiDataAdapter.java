/*
 * MsgListAdapter with message type code "4" whose rows inflate a layout of their own.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.adapter;

import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgListAdapter;

/**
 * 招聘小助手消息列表数据适配器.
 */
public class HrQiuzhiDataAdapter extends MsgListAdapter {
	public HrQiuzhiDataAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected int fetchLayoutRes() {
		// Replaces the parent's row layout for every item in this list.
		return R.layout.v2_common_msg_list_item_resume_layout;
	}

	@Override
	protected String getMsgType() {
		return "4";
	}

}
