/*
 * Builds a date picker above a 24-hour time picker in an alert dialog, both seeded from one
 * Calendar that starts at the given time. Pressing 确定 writes the picked fields back into that same
 * Calendar and reports its milliseconds, so a second show() on the same instance opens at the last
 * picked time.
 */
package com.valberix.mobile.android.aframe.widget.datepicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A dialog picking a date and a time, starting at the given time; 确定 reports the picked time in
 * milliseconds.
 */
public class DateTimePicker {

	public interface OnDateSelectedListener {
		void onDateSelected(AlertDialog dialog, long date);
	}

	private final FragmentActivity activity;
	private final Calendar calendar = Calendar.getInstance();
	private OnDateSelectedListener listener;

	public DateTimePicker(FragmentActivity activity, long initialTime) {
		this.activity = activity;
		calendar.setTimeInMillis(initialTime);
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public void show() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout)
				.setNegativeButton("取消", null).create();
		// The positive button is added after create() because its listener hands the created
		// dialog to the callback; with no listener set, pressing it only closes the dialog.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// Calendar and DatePicker both count months from 0, so the month passes through
				// unchanged; seconds and milliseconds are zeroed, so picking 9:05 gives exactly
				// 09:05:00.000.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				calendar.set(Calendar.MILLISECOND, 0);
				if (listener != null) {
					listener.onDateSelected(dialog, calendar.getTimeInMillis());
				}
			}
		});
		dialog.show();
	}
}
