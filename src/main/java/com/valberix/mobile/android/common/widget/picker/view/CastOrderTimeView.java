/*
 * Builds three PickerView columns: 30 day labels starting from today, hours 00 to 23 and minutes
 * 00 to 59. The hour and minute columns start at the current time. getSelectTime joins the three
 * selected texts into one string.
 */
package com.valberix.mobile.android.common.widget.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Start time of a cast booking: a day within the next 30 days, an hour and a minute. The time
 * reads "yyyy年MM月dd日 HH时mm分".
 */
public class CastOrderTimeView extends ColumnPickerView {
	private PickerView dayView;
	private PickerView hourView;
	private PickerView minuteView;

	public CastOrderTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dayView = addColumn();
		hourView = addColumn();
		minuteView = addColumn();
		List<String> days = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		Calendar cal = Calendar.getInstance();
		// The dates come from a Calendar advanced one day per step, so the list starts with today,
		// and month and year ends roll over correctly.
		for (int i = 0; i < 30; i++) {
			days.add(format.format(cal.getTime()));
			cal.add(Calendar.DATE, 1);
		}
		dayView.setData(days);
		hourView.setData(range(0, 23, "时", true));
		minuteView.setData(range(0, 59, "分", true));
		Calendar now = Calendar.getInstance();
		// The hour and minute lists start at 0 and step by 1, so each list index equals its value;
		// hour 14 selects "14时".
		hourView.setSelected(now.get(Calendar.HOUR_OF_DAY));
		minuteView.setSelected(now.get(Calendar.MINUTE));
	}

	public void setComplateBackListener(View.OnClickListener listener) {
		setOnCompleteCallback(listener);
	}

	public void setCancleBackListener(View.OnClickListener listener) {
		// The base class creates the cancel button invisible, so it appears only once a listener
		// is set here.
		cancelButton.setVisibility(VISIBLE);
		cancelButton.setOnClickListener(listener);
	}

	public String getSelectTime() {
		// The day text, a space, then hour and minute with no gap, for example " 08时05分" after the
		// day.
		return dayView.getSelected() + " " + hourView.getSelected() + minuteView.getSelected();
	}
}
