/*
 * Only the layout resource is chosen here. StyleList does the cell lookup, the adapter filling and
 * the click dispatch against that layout.
 */
package com.valberix.mobile.android.common.widget.mlist;

import android.content.Context;
import android.util.AttributeSet;

import com.bellelix.yizitv.R;

/**
 * 风格列表--9*1格式
 */
public class R9C1StyleList extends StyleList {

	public R9C1StyleList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public R9C1StyleList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public R9C1StyleList(Context context) {
		super(context);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_widget_stylelist_r9c1_layout;
	}
}
