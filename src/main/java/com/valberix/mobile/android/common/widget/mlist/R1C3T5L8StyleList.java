/*
 * A StyleList variant that only chooses its cell layout. StyleList itself finds the cells in that
 * layout, fills them from the adapter and reports clicks.
 */
package com.valberix.mobile.android.common.widget.mlist;

import android.content.Context;
import android.util.AttributeSet;

import com.bellelix.yizitv.R;

/**
 * 风格列表--1*3格式
 */
public class R1C3T5L8StyleList extends StyleList {

	public R1C3T5L8StyleList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public R1C3T5L8StyleList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public R1C3T5L8StyleList(Context context) {
		super(context);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_widget_stylelist_r1c3_t5l8_layout;
	}
	
}
