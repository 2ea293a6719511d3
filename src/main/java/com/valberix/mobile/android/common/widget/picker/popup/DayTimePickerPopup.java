/*
 * Bottom popup around a DayTimePickerView that gets and sets the year, month and day as strings
 * and forwards a completion listener. It also passes through a default day offset and a latest
 * allowed date. Apart from the listener setter, every call goes straight to the inner view with no
 * null check, so the layout must contain the picker_day view.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.picker.view.DayTimePickerView;

public class DayTimePickerPopup extends BasePopup {

    private DayTimePickerView picker;

    public DayTimePickerPopup(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View view) {
        picker = (DayTimePickerView) view.findViewById(R.id.picker_day);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_widget_picker_day_my_layout;
    }

    @Override
    protected int getPopLayoutId() {
        return R.id.pop_layout;
    }

    public void setOnCompleteCallback(View.OnClickListener onCompleteCallback) {
        // If the layout lacks the picker_day view, the listener is silently dropped.
        if (picker != null) {
            picker.setOnCompleteCallback(onCompleteCallback);
        }
    }

    public String getYear() {
        return picker.getYear();
    }

    public void setYear(String year) {
        picker.setYear(year);
    }

    public String getMonth() {
        return picker.getMonth();
    }

    public void setMonth(String month) {
        picker.setMonth(month);
    }

    public String getDay() {
        return picker.getDay();
    }

    public void setDay(String day) {
        picker.setDay(day);
    }

    //  主要是为了控制未点击时默认的时间
    public void setDefaultAddDay(int addDay) {
        // The offset is handed unchanged to setDefultAddDay on the inner view, which decides how
        // to apply it.
        picker.setDefultAddDay(addDay);
    }

    //  控制最大时间
    public void setEndDate(int end_year, int end_month, int end_day) {
        // Year, month and day are ints here, unlike the string getters and setters above.
        picker.setEndDate(end_year, end_month, end_day);
    }

}
