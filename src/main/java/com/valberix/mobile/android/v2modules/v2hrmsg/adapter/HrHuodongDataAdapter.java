/*
 * MsgListAdapter specialised only by the message type code "5", the same code
 * HrMsgLoginedMainFragment passes to seeTypeMsg before opening this list.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.adapter;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgListAdapter;

/**
 * 活动小助手消息列表数据适配器.
 */
public class HrHuodongDataAdapter extends MsgListAdapter {
	public HrHuodongDataAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String getMsgType() {
		return "5";
	}

}
