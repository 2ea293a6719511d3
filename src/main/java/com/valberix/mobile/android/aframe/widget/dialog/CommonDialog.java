/*
 * Builds a themed dialog from a fixed layout with an optional title, a message and up to two
 * buttons. CommonDialogBuilder collects settings through setters, then create inflates the layout,
 * hides the title and any button whose text is empty, applies the button colors and wires each
 * button to its listener with BUTTON_POSITIVE or BUTTON_NEGATIVE. Each create call makes a new
 * dialog, returned without being shown.
 */
package com.valberix.mobile.android.aframe.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;

public class CommonDialog extends Dialog {
	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 通用对话框
	 */
	public static class CommonDialogBuilder {
		private Context context;
		private String positiveText;
		private String negativeText;
		private String message;
		private String title;
		/**
		 * ARGB text color for the positive button; create applies it unless it is 0, so passing 0
		 * keeps the color from the layout.
		 */
		private int positiveColor = 0xff535353;
		private int negativeColor = 0xff535353;
		private android.content.DialogInterface.OnClickListener positiveListener;
		private android.content.DialogInterface.OnClickListener negativeListener;
		private View contentView;

		public CommonDialogBuilder(Context context) {
			this.context = context;
		}

		public CommonDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		public CommonDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Returns void, unlike the text setters, so it must be called as its own statement rather
		 * than inside a chain.
		 */
		public void setPositiveColor(int positiveColor) {
			this.positiveColor = positiveColor;
		}

		public void setNegativeColor(int negativeColor) {
			this.negativeColor = negativeColor;
		}

		/**
		 * Null or empty text hides the button in create; a null listener leaves the button visible
		 * with no click handler set here.
		 */
		public CommonDialogBuilder setPositiveButton(String positiveButtonText, android.content.DialogInterface.OnClickListener listener) {
			positiveText = positiveButtonText;
			positiveListener = listener;
			return this;
		}

		public CommonDialogBuilder setNegativeButton(String negativeButtonText, android.content.DialogInterface.OnClickListener listener) {
			negativeText = negativeButtonText;
			negativeListener = listener;
			return this;
		}

		

		/**
		 * Create the custom dialog
		 */
		public CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The final local lets the click handlers below hand this same dialog to the caller's
			// listeners.
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);

			View layout = inflater.inflate(R.layout.common_widget_dialog_normal_layout, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A null or empty title sets the title view to GONE, so no blank header row is shown.
			if (StringUtils.isEmpty((CharSequence) title)) {
				((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
			}
			else {
				((TextView) layout.findViewById(R.id.title)).setText(title);
			}
			// set the layout of positive button
			if (((TextView) layout.findViewById(R.id.positiveButton)) != null) {
				// With the default colors this always runs; only an explicit 0 skips it.
				if (positiveColor != 0) {
					((TextView) layout.findViewById(R.id.positiveButton)).setTextColor(positiveColor);
				}
				if (!StringUtils.isEmpty((CharSequence) positiveText)) {
					((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
					if (positiveListener != null) {
						((TextView) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The dialog is not dismissed here, so the listener must dismiss
								// it itself when that is wanted.
								positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}
						});
					}
				}
				else {
					// Hides the button whenever its text is empty, even if a listener was set.
					layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
				}
			}
			if (((TextView) layout.findViewById(R.id.negativeButton)) != null) {
				if (negativeColor != 0) {
					((TextView) layout.findViewById(R.id.negativeButton)).setTextColor(negativeColor);
				}
				if (!StringUtils.isEmpty((CharSequence) negativeText)) {
					((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeText);

					if (negativeListener != null) {
						((TextView) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
						});
					}
				}
				else {
					layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				}
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}
			else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			}
			dialog.setContentView(layout);
			// Returned unshown; the caller must call show() on it.
			return dialog;
		}

	}
}
