/*
 * Builds a dialog whose title, message, two buttons and divider start hidden; each setter records
 * a flag, and show() turns those flags into visibility. builder() must be called before the
 * setters, because they write to the views it creates. Both buttons are wrapped in ButtonListener,
 * so a tap always closes the dialog before the caller's listener runs.
 */
package com.valberix.mobile.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellelix.yizitv.R;

/**
 * Confirm dialog with a title, a message and up to two buttons (ids R.id.btn_neg, R.id.btn_pos).
 * Call builder() first. A button tap closes the dialog, then passes the button to its listener,
 * so one listener can tell the buttons apart by id.
 */
public class AlertDialog2 {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private View img_line;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog2(Context context) {
		this.context = context;
	}

	/**
	 * Hides every part at creation, so a part appears only when its setter has run before show().
	 */
	public AlertDialog2 builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.common_view_alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	/** Same as builder(). */
	public AlertDialog2 init() {
		return builder();
	}

	/** Same as builder(). */
	public AlertDialog2 build() {
		return builder();
	}

	public AlertDialog2 setTitle(String title) {
		showTitle = true;
		// Null is replaced by an empty string, so setting a null title still shows an empty title
		// row.
		txt_title.setText(title == null ? "" : title);
		return this;
	}

	public AlertDialog2 setMsg(String msg) {
		showMsg = true;
		txt_msg.setText(msg == null ? "" : msg);
		return this;
	}

	/** Same as setMsg. */
	public AlertDialog2 setMessage(String msg) {
		return setMsg(msg);
	}

	public AlertDialog2 setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * The given listener is wrapped rather than set directly, so the dialog closes even when that
	 * listener is null.
	 */
	public AlertDialog2 setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new ButtonListener(listener));
		return this;
	}

	public AlertDialog2 setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new ButtonListener(listener));
		return this;
	}

	/**
	 * Visibility comes only from the flags, so the order of the setter calls does not matter as
	 * long as they all run before show().
	 */
	public void show() {
		txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		// The divider between the buttons appears only when both buttons are shown; with a single
		// button it stays hidden.
		img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * An inner class, so it can reach the enclosing dialog and close it before passing on the
	 * tapped view.
	 */
	private class ButtonListener implements View.OnClickListener {
		private View.OnClickListener listener;

		ButtonListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (listener != null) {
				listener.onClick(v);
			}
		}
	}
}
