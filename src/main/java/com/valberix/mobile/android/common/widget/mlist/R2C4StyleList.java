/*
 * A StyleList subclass that overrides nothing but getLayout. All cell handling, adapter filling
 * and click dispatch are inherited.
 */
package com.valberix.mobile.android.common.widget.mlist;

import android.content.Context;
import android.util.AttributeSet;

import com.bellelix.yizitv.R;

/**
 * 风格列表--2*4格式
 */
public class R2C4StyleList extends StyleList {

	public R2C4StyleList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public R2C4StyleList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public R2C4StyleList(Context context) {
		super(context);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_widget_stylelist_r2c4_layout;
	}
	
}
