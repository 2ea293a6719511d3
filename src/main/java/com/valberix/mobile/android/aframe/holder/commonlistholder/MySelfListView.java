package com.valberix.mobile.android.aframe.holder.commonlistholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical list that lays out every row (for lists inside scroll views). Rows come from a
 * ListDataBinder: the views it cached for each position, else its item layout bound to the item.
 */
public class MySelfListView extends LinearLayout {
	private ListDataBinder adapter;

	public MySelfListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MySelfListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListDataBinder adapter) {
		this.adapter = adapter;
	}

	/** Adds the rows past the ones already shown, up to the binder's count. */
	public void refreshViews() {
		if (adapter == null) {
			return;
		}
		for (int i = getChildCount(); i < adapter.getCount(); i++) {
			View row = adapter.getViewCache().get(i);
			if (row == null) {
				row = LayoutInflater.from(getContext()).inflate(adapter.getItemLayout(), this, false);
				adapter.bindItem(i, row);
			} else if (row.getParent() instanceof ViewGroup) {
				((ViewGroup) row.getParent()).removeView(row);
			}
			addView(row);
		}
	}
}
