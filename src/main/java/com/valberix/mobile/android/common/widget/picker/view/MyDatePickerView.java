/*
 * Offers year and month columns, opening on the current year and month. setUntil adds or removes a
 * "至今" entry at the end of the year column and keeps the current choice where it can.
 */
package com.valberix.mobile.android.common.widget.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.List;

/**
 * Year and month picker ("2016", "5"). With setUntil(true) the year column ends with "至今"
 * (up to now).
 */
public class MyDatePickerView extends ColumnPickerView {
	private static final String UNTIL = "至今";
	private PickerView yearView;
	private PickerView monthView;
	private List<String> years;
	private List<String> months;

	public MyDatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		yearView = addColumn();
		monthView = addColumn();
		// 61 years, from 60 years ago through the current year, with no suffix.
		years = range(currentYear - 60, currentYear, "", false);
		months = range(1, 12, "", false);
		yearView.setData(years);
		monthView.setData(months);
		// The last index is the current year.
		yearView.setSelected(years.size() - 1);
		// Calendar.MONTH counts from 0, which equals the index of that month in the list "1" to
		// "12".
		monthView.setSelected(now.get(Calendar.MONTH));
	}

	public String getYear() {
		return yearView.getSelected();
	}

	public void setYear(String year) {
		selectNumber(yearView, year, years);
	}

	public String getMonth() {
		return monthView.getSelected();
	}

	public void setMonth(String month) {
		selectNumber(monthView, month, months);
	}

	public void setUntil(boolean until) {
		String selected = yearView.getSelected();
		// Removing first means that repeated setUntil(true) calls never add "至今" twice.
		years.remove(UNTIL);
		if (until) {
			years.add(UNTIL);
		}
		// The list must be passed in again; PickerView keeps its own copy, so changes to years do
		// not reach it otherwise.
		yearView.setData(years);
		// If "至今" was selected and has just been removed, the text is not found; setData has
		// already clamped the index to the last row, the current year.
		yearView.setSelected(selected);
	}
}
