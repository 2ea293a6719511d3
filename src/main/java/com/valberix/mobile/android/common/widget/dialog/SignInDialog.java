package com.valberix.mobile.android.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Tells the user the daily sign-in succeeded and the points were added. */
public class SignInDialog {
	private Context context;

	public SignInDialog(Context context) {
		this.context = context;
	}

	public Dialog create() {
		return new AlertDialog.Builder(context).setTitle("签到成功")
				.setMessage("今日签到成功，积分已到账").setPositiveButton("确定", null).create();
	}
}
