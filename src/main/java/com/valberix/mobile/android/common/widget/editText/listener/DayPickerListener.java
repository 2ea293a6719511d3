/*
 * Opens a DayTimePickerPopup that is limited to days up to the end date set by setDate, and
 * reports the confirmed year, month and day as one String. setDate must run before the field is
 * clicked, because onLayoutClick reads the selectedYear, selectedMonth and selectedDay fields that
 * setDate fills.
 */
package com.valberix.mobile.android.common.widget.editText.listener;

import android.content.Context;
import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.common.widget.picker.PickerDisplay;
import com.valberix.mobile.android.common.widget.picker.popup.DayTimePickerPopup;

import java.util.Calendar;
import java.util.Date;

public class DayPickerListener extends PickerListenerBase {

    protected DayTimePickerPopup picker;
    private int year;
    private int month;
    private int day;

    //当前日期
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public DayPickerListener(BaseFrameFragment fragment) {
        super(fragment);
    }

    @Override
    public void onLayoutClick(View v) {

        View parent = fragment.getView();

        Context context = fragment.getActivity();
        picker = new DayTimePickerPopup(context);

        picker.setYear(year + "年");
        picker.setMonth(month + "月");
        picker.setDefaultAddDay(3);
        picker.setDay(day + "日");
        // The three fields filled by setDate are the upper bound of the range; if setDate was
        // never called, all three are still 0.
        picker.setEndDate(selectedYear, selectedMonth, selectedDay);

        PickerDisplay.show(parent, picker, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onConfirm(v);
            }
        });
    }

    protected void onConfirm(View v) {

        picker.dismiss();

        if (callback != null) {
            String year = picker.getYear();
            String month = picker.getMonth();
            String day = picker.getDay();
            // A null year or month reports nothing, although the popup has already closed.
            if (year != null && month != null) {

                // The parts are concatenated with no separator, unlike the dash-joined Strings of
                // the other date listeners.
                String time = year + month + day;
                callback.actCallback(true, time);
            }
        }
    }

    /**
     * 设置当前时间
     */
    public void setDate(int dayTime) {
        // The result of ScreenUtils.toDate is broken into fields by a Calendar in the device's
        // default time zone, so the day it yields depends on that zone.
        Date date = ScreenUtils.toDate(dayTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
        //年
            selectedYear=cal.get(Calendar.YEAR);
            //月---默认从0开始（0-1月份）
            selectedMonth=cal.get(Calendar.MONTH)+1;
            //日
            selectedDay=cal.get(Calendar.DATE);
    }
}
