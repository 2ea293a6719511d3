/*
 * Supplies the category list for the HR message home screen as a MsgClazzModel with user type "1".
 * It also holds a MsgDetailRequest for per-type requests. The local and remote lists both come
 * from the inherited loadClazzList.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgClazzModel;
import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgDetailRequest;

import java.util.List;
import java.util.Map;

/**
 * HR消息列表数据适配器.
 */
public class HrMsgDataAdapter extends MsgClazzModel {
	private MsgDetailRequest msgService;

	public HrMsgDataAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String getUserType() {
		return "1";
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Created only after super.init, so requestMsgType needs init to have run; before that
		// msgService is null.
		msgService = new MsgDetailRequest(context);
	}

	@Override
	public List<Map<String, Object>> loadClazzList() {
		return super.loadClazzList();
	}

	public void requestMsgType(String mesType) {
		msgService.readMessageByType(mesType);
	}

	public List<Map<String, Object>> getLocalList() {
		return super.loadClazzList();
	}
}
