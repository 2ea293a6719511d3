/*
 * Shows a short, centered toast with an optional icon placed before its message. Each show builds
 * a new platform toast from the stored message and icon, so the CustomToast object itself is never
 * displayed.
 */
package com.valberix.mobile.android.common.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CustomToast extends Toast {
	private Toast toast;
	private String message;
	private ImageView iconView;
	private Context context;

	public CustomToast(Context context) {
		super(context);
		this.context = context;
	}

	public CustomToast(Context context, String msg, int idDrawable) {
		this(context);
		setIcon(idDrawable);
		setMessage(msg);
	}

	private void setIcon(int idDrawable) {
		if (iconView == null) {
			iconView = new ImageView(context);
		}
		iconView.setImageResource(idDrawable);
	}

	private void setMessage(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			// An empty or null message leaves any earlier message in place.
			message = msg;
		}
	}

	@Override
	public void show() {
		createToastView();
		toast.show();
	}

	private LinearLayout createToastView() {
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LinearLayout toastView = (LinearLayout) toast.getView();
		// Newer platforms build text toasts without a view; the icon then stays out.
		if (toastView != null && iconView != null) {
			// A view can have only one parent, so the icon is detached from the toast built on an
			// earlier show before it is added again.
			if (iconView.getParent() instanceof ViewGroup) {
				((ViewGroup) iconView.getParent()).removeView(iconView);
			}
			// Index 0 puts the icon ahead of the message text.
			toastView.addView(iconView, 0);
		}
		return toastView;
	}

}
