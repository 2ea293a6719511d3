/*
 * Opens a DatePickerPopup for a year and month, with a 至今 entry when until is true, and reports
 * the confirmed choice. An ordinary pick reaches the callback as a "year-month" String. 至今 is
 * replaced by the current year and month and sent as a KeyValuePair, so the callback of a picker
 * with until set must check the payload type.
 */
package com.valberix.mobile.android.common.widget.editText.listener;

import android.content.Context;
import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.widget.picker.KeyValuePair;
import com.valberix.mobile.android.common.widget.picker.PickerDisplay;
import com.valberix.mobile.android.common.widget.picker.popup.DatePickerPopup;

public class YearMonthPickerListener extends PickerListenerBase {

	protected DatePickerPopup picker;
	private String month;
	private String year;
    /**
     * 是否显示“至今”
     */
    private boolean until=false;

	/**
	 * This constructor leaves until false, so the popup has no 至今 entry.
	 */
	public YearMonthPickerListener(BaseFrameFragment fragment, String year, String month) {
		super(fragment);
		this.year=year;
		this.month=month;
	}

    public YearMonthPickerListener(BaseFrameFragment fragment,String year,String month,boolean until){
        super(fragment);
        this.year=year;
        this.month=month;
        this.until=until;
    }

	@Override
	public void onLayoutClick(View v) {

		View parent = fragment.getView();

        Context context = fragment.getActivity();
		picker = new DatePickerPopup(context);
		// A null or empty year or month is not passed on, so the popup keeps its own default for
		// that part.
		if (!StringUtils.isEmpty(year)) {

			picker.setYear(year);
		}
		if (!StringUtils.isEmpty(month)) {

			picker.setMonth(month);
		}
        picker.setUntil(until);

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

			String year=picker.getYear();
			String month=picker.getMonth();

            // A null year or month reports nothing.
            if (year!=null&&month!=null){
                //判断选择“至今”选项的展示
                if (year.equals("至今")){
                    // The current values are read at confirm time and joined from ints, so they
                    // are not zero-padded; in month 4 of year Y the pair's value is "Y-4" and its
                    // text is 至今.
                    year=ScreenUtils.getCurrentYear()+"";
                    month = ScreenUtils.getCurrentMonth()+"";
                    String time=year+"-"+month;
                    KeyValuePair obj=new KeyValuePair(time,"至今");
                    callback.actCallback(true,obj);
                }
                else {
                    // The popup's own strings are joined with "-" and sent as a plain String, not
                    // as a KeyValuePair.
                    String time=year+"-"+month;
                    callback.actCallback(true, time);
                }
            }
		}
	}
}
