package com.valberix.mobile.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;

/**
 * Loading and progress dialogs: a spinner with a line of text. The create* methods return the
 * dialog unshown; the show* methods return it shown.
 */
public class DialogUtils {

	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.common_dialog_loading, null);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialogStyle);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v);
		return loadingDialog;
	}

	public static Dialog createDialog(Context context, String msg) {
		return createLoadingDialog(context, msg);
	}

	/** A cancelable progress dialog, not yet shown. */
	public static Dialog showProgress(Context context, String msg) {
		Dialog dialog = createLoadingDialog(context, msg);
		dialog.setCancelable(true);
		return dialog;
	}

	public static Dialog showProgressDialog(Context context, String msg) {
		Dialog dialog = showProgress(context, msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
