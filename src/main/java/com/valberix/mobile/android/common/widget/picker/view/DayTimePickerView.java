/*
 * Offers year, month and day columns, rebuilding the day list from the chosen year and month. A
 * select listener on the year and month columns and every setYear or setMonth call both trigger
 * updateDays, so the day column always holds the right number of days for that month.
 */
package com.valberix.mobile.android.common.widget.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.List;

/**
 * Day picker ("2016年", "12月", "17日"). The years run from this year to the end date's year
 * (at least next year); the day column follows the chosen month.
 */
public class DayTimePickerView extends ColumnPickerView {
	private PickerView yearView;
	private PickerView monthView;
	private PickerView dayView;
	private List<String> years;
	private List<String> months;
	private List<String> days;
	private int firstYear;

	public DayTimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		yearView = addColumn();
		monthView = addColumn();
		dayView = addColumn();
		// The first year is fixed when the view is built; setYears counts its range from this
		// value.
		firstYear = Calendar.getInstance().get(Calendar.YEAR);
		// The initial range is this year and next year.
		setYears(firstYear + 1);
		months = range(1, 12, "月", false);
		monthView.setData(months);
		PickerView.OnItemSelectListener refreshDays = new PickerView.OnItemSelectListener() {
			@Override
			public void onItemSelected(String text) {
				updateDays();
			}
		};
		yearView.setOnSelectListener(refreshDays);
		monthView.setOnSelectListener(refreshDays);
		// The constructor preselects today, so the view never starts on an empty day column.
		setDefultAddDay(0);
	}

	/**
	 * The current year text is kept and reselected after the list is replaced; if it falls outside
	 * the new range, setData's clamp decides the row.
	 */
	private void setYears(int lastYear) {
		String selected = yearView.getSelected();
		// Math.max keeps at least two years; setEndDate with this year still offers next year.
		years = range(firstYear, Math.max(lastYear, firstYear + 1), "年", false);
		yearView.setData(years);
		if (selected != null) {
			yearView.setSelected(selected);
		}
	}

	/**
	 * Rebuilds the day list for the selected year and month, keeping the chosen day where the new
	 * month has it.
	 */
	private void updateDays() {
		String selected = dayView.getSelected();
		Calendar cal = Calendar.getInstance();
		// Clearing avoids leftover fields, and day 1 avoids a rollover; setting a 31st in a 30-day
		// month would move the calendar into the next month.
		cal.clear();
		cal.set(toNumber(getYear()), toNumber(getMonth()) - 1, 1);
		// February gives 28 days, or 29 in a leap year; an April gives 30.
		days = range(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH), "日", false);
		dayView.setData(days);
		if (selected != null) {
			// When day 31 was chosen and the new month has 30 days, nothing matches, and the clamp
			// in setData has already moved the selection to the last row, "30日".
			selectNumber(dayView, selected, days);
		}
	}

	/** Preselects the day that is addDay days from today. */
	public void setDefultAddDay(int addDay) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, addDay);
		setYear(cal.get(Calendar.YEAR) + "年");
		setMonth((cal.get(Calendar.MONTH) + 1) + "月");
		updateDays();
		// The day is set only after updateDays has built that month's list, so a day such as 31
		// can be found.
		setDay(cal.get(Calendar.DATE) + "日");
	}

	/** The last year offered is end_year; 0 keeps the default range. */
	public void setEndDate(int end_year, int end_month, int end_day) {
		if (end_year > 0) {
			setYears(end_year);
			// The days are rebuilt because the selected year may have changed when the range was
			// replaced.
			updateDays();
		}
	}

	public String getYear() {
		return yearView.getSelected();
	}

	public void setYear(String year) {
		selectNumber(yearView, year, years);
		updateDays();
	}

	public String getMonth() {
		return monthView.getSelected();
	}

	public void setMonth(String month) {
		selectNumber(monthView, month, months);
		updateDays();
	}

	public String getDay() {
		return dayView.getSelected();
	}

	public void setDay(String day) {
		selectNumber(dayView, day, days);
	}
}
