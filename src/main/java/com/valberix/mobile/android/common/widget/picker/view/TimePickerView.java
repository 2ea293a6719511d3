/*
 * Adds an hour column to the inherited day picker, fills it with the labels from range(0, 23, "时",
 * false) and preselects the current hour of day; getHours and setHours read and select that
 * column's label.
 */
package com.valberix.mobile.android.common.widget.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/** Day and hour picker ("2016年", "12月", "17日", "9时"). */
public class TimePickerView extends DayTimePickerView {
	private PickerView hourView;
	private List<String> hours;

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hourView = addColumn();
		hours = range(0, 23, "时", false);
		hourView.setData(hours);
		hourView.setSelected(java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY));
	}

	public String getHours() {
		return hourView.getSelected();
	}

	public void setHours(String hour) {
		selectNumber(hourView, hour, hours);
	}
}
