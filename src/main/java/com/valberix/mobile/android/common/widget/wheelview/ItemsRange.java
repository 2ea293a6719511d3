package com.valberix.mobile.android.common.widget.wheelview;

/** Range of wheel item indexes: first .. first+count-1. */
public class ItemsRange {
	private int first;
	private int count;

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public boolean contains(int index) {
		return index >= first && index < first + count;
	}
}
