/*
 * Builds an input dialog in initInputView and routes both button taps through the result callback
 * set by setResultCallback. initInputView must run before every other method, because they all use
 * the views or the Dialog that it creates. The callback is read when a button is tapped, so it may
 * be set after initInputView.
 */
package com.valberix.mobile.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

/**
 * Dialog with a title, an optional tip and one edit box. Call initInputView() first. Confirm
 * reports (true, text) to the result callback; cancel reports (false, null). Both close it.
 */
public class InputDialog {
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView tipView;
	private EditText editText;
	private ActCallbackListener resultCallback;

	public InputDialog(Context context) {
		this.context = context;
	}

	/**
	 * Creates the views and the Dialog and wires both buttons; a setter called before this fails
	 * on a null field.
	 */
	public void initInputView() {
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_input, null);
		titleView = (TextView) view.findViewById(R.id.tv_input_title);
		tipView = (TextView) view.findViewById(R.id.tv_input_tip);
		editText = (EditText) view.findViewById(R.id.et_input);
		// Cancel closes the dialog, then reports (false, null); with no callback set, it only
		// closes the dialog.
		view.findViewById(R.id.btn_input_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (resultCallback != null) {
					resultCallback.actCallback(false, null);
				}
			}
		});
		view.findViewById(R.id.btn_input_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read before dismiss, so the callback receives exactly what was typed
				// at the moment of the tap.
				String text = editText.getText().toString();
				dialog.dismiss();
				if (resultCallback != null) {
					resultCallback.actCallback(true, text);
				}
			}
		});
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
	}

	public EditText getEditText() {
		return editText;
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * Makes the tip visible when text is set; no method hides it again.
	 */
	public void setTipText(String tip) {
		tipView.setText(tip);
		tipView.setVisibility(View.VISIBLE);
	}

	public void setResultCallback(ActCallbackListener resultCallback) {
		this.resultCallback = resultCallback;
	}

	/**
	 * A dismiss listener fires after either button, because both of them call dismiss.
	 */
	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	public void showDialog() {
		dialog.show();
	}
}
