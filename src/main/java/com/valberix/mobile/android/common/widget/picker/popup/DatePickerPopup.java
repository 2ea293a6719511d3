/*
 * Bottom popup around a MyDatePickerView that exposes its year and month as strings and forwards a
 * completion listener to it. The year, month and until flag all pass straight through to the inner
 * view, which is found by the picker_date id during construction.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.picker.view.MyDatePickerView;

public class DatePickerPopup extends BasePopup {

    private MyDatePickerView datePicker;

    public DatePickerPopup(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View view) {
        datePicker = (MyDatePickerView) view.findViewById(R.id.picker_date);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_widget_picker_date_ym_layout;
    }

    @Override
    protected int getPopLayoutId() {
        return R.id.pop_layout;
    }

    public void setOnCompleteCallback(View.OnClickListener onCompleteCallback) {
        // The null check matters because the view is looked up during the base constructor; if it
        // is missing, the listener is ignored.
        if (datePicker != null) {
            datePicker.setOnCompleteCallback(onCompleteCallback);
        }
    }
    
    public String getYear() {
        // Unlike the completion setter, this and the other accessors below call the inner view
        // without a null check.
        return datePicker.getYear();
    }
    
    public void setYear(String year) {
    	datePicker.setYear(year);
    }
    
    public String getMonth() {
    	return datePicker.getMonth();
    }
    
    public void setMonth(String month) {
    	datePicker.setMonth(month);
    }
    
    public void setUntil(boolean setUntil) {
    	datePicker.setUntil(setUntil);
    }

}
