/*
 * Vertical LinearLayout that holds a WheelViewAdapter and a cyclic flag, each set and read through
 * its own accessors.
 */
package com.valberix.mobile.android.common.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valberix.mobile.android.common.widget.wheelview.adapter.WheelViewAdapter;

/** Wheel of items from a WheelViewAdapter; cyclic wheels wrap around at the ends. */
public class WheelView extends LinearLayout {
	/**
	 * Null until setViewAdapter is called; the getter returns whatever was last set, including
	 * null.
	 */
	private WheelViewAdapter viewAdapter;
	/**
	 * False by default, as for any Java boolean field, until setCyclic changes it.
	 */
	private boolean cyclic;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}
}
