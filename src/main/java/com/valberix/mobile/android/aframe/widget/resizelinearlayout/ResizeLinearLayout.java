package com.valberix.mobile.android.aframe.widget.resizelinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The live room's root layout, resized when the soft keyboard opens or closes.
 */
public class ResizeLinearLayout extends LinearLayout {

	public ResizeLinearLayout(Context context) {
		super(context);
	}

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
