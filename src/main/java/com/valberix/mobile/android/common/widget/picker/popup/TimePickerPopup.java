/*
 * Bottom popup around a TimePickerView that gets and sets the year, month, day and hours as
 * strings and forwards a completion listener. The inner view is found by the picker_day id during
 * construction. Only the listener setter checks that view for null; every other accessor calls it
 * directly.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.picker.view.TimePickerView;

public class TimePickerPopup extends BasePopup {

    private TimePickerView timePicker;

    public TimePickerPopup(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View view) {
        timePicker = (TimePickerView) view.findViewById(R.id.picker_day);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_widget_picker_time_my_layout;
    }

    @Override
    protected int getPopLayoutId() {
        return R.id.pop_layout;
    }

    public void setOnCompleteCallback(View.OnClickListener onCompleteCallback) {
        // If the layout lacks the view, the listener is silently dropped and finishing the picker
        // notifies nobody.
        if (timePicker != null) {
            timePicker.setOnCompleteCallback(onCompleteCallback);
        }
    }
    
    public String getYear() {
        return timePicker.getYear();
    }
    
    public void setYear(String year) {
    	timePicker.setYear(year);
    }
    
    public String getMonth() {
    	return timePicker.getMonth();
    }
    
    public void setMonth(String month) {
    	timePicker.setMonth(month);
    }
    
    public String getDay() {
    	return timePicker.getDay();
    }
    
    public void setDay(String day) {
    	timePicker.setDay(day);
    }
    
    public String getHours() {
    	// The hours travel as a string, like the date parts, so callers must parse them
    	// themselves.
    	return timePicker.getHours();
    }
    
    public void setHours(String hours) {
    	timePicker.setHours(hours);
    }

}
