/*
 * Shows a loading dialog built by DialogUtils that the user cannot cancel, and dismisses it later;
 * callers keep the returned Dialog and pass it to dismissLoading. Both paths catch and log
 * exceptions, so a failed show returns null and dismissing null does nothing.
 */
package com.valberix.mobile.android.aframe.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.common.widget.loading.DialogUtils;

public class LoadingDialogHelper {


	/**
	 * 显示加载的loading 对话框
	 */
	public static Dialog showLoading(Context context) {
		return showLoadingWithText(context, null);
	}

	

	/**
	 * 显示加载的loading 对话框
	 *
	 * @param loadingText 加载过程中的提示文字
	 */

	public static Dialog showLoadingWithText(Context context, String loadingText) {
		Dialog dialog = null;
		try {

			// Null or empty text falls back to the built-in default prompt.
			dialog = DialogUtils.createLoadingDialog(context, TextUtils.isEmpty(loadingText) ? "加载中..." : loadingText);
			if (dialog != null) {
				// Neither touching outside nor the back key closes it, so the caller must close it
				// in code.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}

		}
		catch (Exception e) {

			LogUtils2.logException(e);
			dialog = null;
		}

		return dialog;
	}

	/**
	 * 自动判断loading 对话隐藏
	 */
	public static void dismissLoading(Dialog loadingDialog) {
		if (loadingDialog != null) {

			try {
				loadingDialog.dismiss();

			}
			catch (Exception e) {

				LogUtils2.logException(e);

			}
		}
	}

}
