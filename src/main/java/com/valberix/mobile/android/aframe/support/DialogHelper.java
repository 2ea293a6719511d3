/*
 * Builds and shows dialogs from the widget package: a two-button confirm dialog whose buttons
 * dismiss it and then call optional ActCallbackListener callbacks, and an upload progress dialog
 * whose builder is returned so the caller can drive progress. Callback exceptions are logged, not
 * rethrown, so a failing callback never escapes the click handler. showConfirmDialog is static
 * while showProgress is an instance method, so showProgress needs a DialogHelper object.
 */
package com.valberix.mobile.android.aframe.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valberix.mobile.android.aframe.widget.dialog.CommonDialog;
import com.valberix.mobile.android.aframe.widget.dialog.UploadProgressDialog;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

public class DialogHelper {

	
	public static Dialog showConfirmDialog(Context context, 
			String title, String msg,
			final String negativeBtnText,int negativeColor,
			final String positiveBtnText,int positiveColor,
			final ActCallbackListener negativeCallback,
			final ActCallbackListener positiveCallback) {
		CommonDialog.CommonDialogBuilder customBuilder = new CommonDialog.CommonDialogBuilder(context);
		customBuilder.setTitle(title);
		customBuilder.setMessage(msg);
		// A color of 0 keeps the builder's default; any nonzero int is passed through as the
		// button color.
		if(negativeColor != 0){
			customBuilder.setNegativeColor(negativeColor);
		}
		if(positiveColor != 0){
			customBuilder.setPositiveColor(positiveColor);
		}
		customBuilder.setNegativeButton(
				negativeBtnText,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Dismiss runs before the callback, so the dialog closes even if the
						// callback throws or opens another dialog.
						dialog.dismiss();
						if (negativeCallback != null) {
							try{
								negativeCallback.actCallback(true, null); // true 为成功
							}catch (Exception e) {
								LogUtils2.logException(e);
							}
						}
					}
				});

		customBuilder.setPositiveButton(positiveBtnText,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (positiveCallback != null) {
							try{
								positiveCallback.actCallback(true, null);
							}catch (Exception e) {
								LogUtils2.logException(e);
							}
							
						}
					}
				});
		CommonDialog dialog = customBuilder.create();
		dialog.show();
		return dialog;
	}

	public UploadProgressDialog.UploadDialogBuilder showProgress(Context context,String title,String totalLenthStr,int totalSize) {
		// Returns null if building or showing throws; a non-null result means the builder was
		// created and its dialog shown when create returned non-null.
		UploadProgressDialog.UploadDialogBuilder uploadDialog = null;
		try {
			uploadDialog = new UploadProgressDialog.UploadDialogBuilder(context);
			uploadDialog.setTitle(title);
			uploadDialog.setTotalLengthText(totalLenthStr);
			uploadDialog.setTotalLength(totalSize);
			UploadProgressDialog dialog = uploadDialog.create();
			if(dialog != null){
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			uploadDialog = null;
		}
		return uploadDialog;
	}
}
