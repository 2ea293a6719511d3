/*
 * A dialog that shows a single image, sized to that image's bounds, and closes on a tap on the
 * image or outside it. Call setIcon before show, otherwise the image view is empty.
 */
package com.valberix.mobile.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;

/** Shows one tip image; a tap anywhere closes it. */
public class TipDialog extends Dialog {
	private ImageView iconView;

	public TipDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		iconView = new ImageView(context);
		// Adjusting view bounds keeps the image's aspect ratio when the view is resized.
		iconView.setAdjustViewBounds(true);
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(iconView);
		setCanceledOnTouchOutside(true);
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}
}
