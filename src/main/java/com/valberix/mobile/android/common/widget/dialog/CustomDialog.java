package com.valberix.mobile.android.common.widget.dialog;

import android.content.Context;

import com.valberix.mobile.android.aframe.widget.dialog.CommonDialog;

/** The framework's CommonDialog under the name some callers import. */
public class CustomDialog extends CommonDialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/** CommonDialogBuilder; the theme argument is not used (the builder picks its own theme). */
	public static class Builder extends CommonDialog.CommonDialogBuilder {
		public Builder(Context context, int theme) {
			super(context);
		}
	}
}
