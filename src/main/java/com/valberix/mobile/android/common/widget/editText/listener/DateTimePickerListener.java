/*
 * Opens a TimePickerPopup preset to a year, month, day and hour and sends the confirmed choice to
 * the callback as one dash-joined String.
 */
package com.valberix.mobile.android.common.widget.editText.listener;

import android.content.Context;
import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.picker.PickerDisplay;
import com.valberix.mobile.android.common.widget.picker.popup.TimePickerPopup;

/**
 * 时间选择器
 *
 */
public class DateTimePickerListener extends PickerListenerBase {

	protected TimePickerPopup picker;
    private int year;
    private int month;
    private int day;
    private int hour;

	public DateTimePickerListener(BaseFrameFragment fragment,int currentYear,int currentMonth,int currentDay,int currenthour) {
        super(fragment);
        this.year=currentYear;
        this.month=currentMonth;
        this.day=currentDay;
        this.hour=currenthour;
	}

	@Override
	public void onLayoutClick(View v) {

		View parent = fragment.getView();

        Context context = fragment.getActivity();
		// A new popup is built on every click and replaces the field, so onConfirm always works on
		// the popup that was opened last.
		picker = new TimePickerPopup(context);
        // Each number gets its unit suffix before it is passed in; for example, hour 9 becomes
        // "9时".
        picker.setYear(year+"年");
        picker.setMonth(month+"月");
        picker.setDay(day + "日");
        picker.setHours(hour + "时");

		PickerDisplay.show(parent, picker, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onConfirm(v);
			}
		});
	}

	protected void onConfirm(View v) {

		// The popup closes before any reporting happens, and it closes even when no callback is
		// set.
		picker.dismiss();

		if (callback != null) {
            String year= picker.getYear();
            String month=picker.getMonth();
            String day=picker.getDay();
            String hours=picker.getHours();
            // Only a null year or month stops the callback; otherwise the four getter results are
            // joined with "-" in year, month, day, hour order.
            if (year!=null&&month!=null){
                String time=year+"-"+month+"-"+day+"-"+hours;
                callback.actCallback(true,time);
            }
		}
	}
}
