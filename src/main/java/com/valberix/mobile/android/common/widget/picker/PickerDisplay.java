/*
 * Single entry point that gives a picker popup its completion or item-click listener and then
 * shows it at the bottom of the given container. Java overload resolution picks the method by the
 * popup's static type, so each popup class has its own overload. Every overload silently does
 * nothing when the container or the popup is null. Only the CastOrderTimePopup overload also
 * installs a cancel handler, and that handler just dismisses the popup.
 */
package com.valberix.mobile.android.common.widget.picker;

import android.view.View;

import com.valberix.mobile.android.common.widget.picker.popup.CastOrderTimePopup;
import com.valberix.mobile.android.common.widget.picker.popup.DatePickerPopup;
import com.valberix.mobile.android.common.widget.picker.popup.DayTimePickerPopup;
import com.valberix.mobile.android.common.widget.picker.popup.FixedFiveItemPopup;
import com.valberix.mobile.android.common.widget.picker.popup.FlexListPickerPopup;
import com.valberix.mobile.android.common.widget.picker.popup.TimePickerPopup;

/**
 * 选择器展示器(统一调用入口)
 */
public class PickerDisplay {

    /**
     * 展示固定五项选择器
     */
    public static void show(View container, FixedFiveItemPopup pickerView, View.OnClickListener itemsOnClick) {
        if (container == null || pickerView == null) {
            return;
        }
        // The listener is set before showing so the first tap already reaches it; the popup itself
        // records the tapped label and dismisses after forwarding the click.
        pickerView.setOnItemClickCallback(itemsOnClick);
        pickerView.showAtBottom(container);
    }

    /**
     * 展示弹性列表选择器
     */
    public static void show(View container, FlexListPickerPopup pickerView, View.OnClickListener onComplateClickListener) {
        if (container == null || pickerView == null) {
            return;
        }
        // The popup dismisses on its complete button only when this listener is non-null, so
        // passing null leaves that button with no effect.
        pickerView.setOnCompleteCallback(onComplateClickListener);
        pickerView.showAtBottom(container);
    }

    /**
     * 展示日期选择器
     */
    public static void show(View container, DatePickerPopup pickerView, View.OnClickListener onComplateClickListener) {
        if (container == null || pickerView == null) {
            return;
        }
        // The popup forwards the listener to its inner date view only if that view was found in
        // its layout.
        pickerView.setOnCompleteCallback(onComplateClickListener);
        pickerView.showAtBottom(container);
    }

    /**
     * 展示时间选择器
     */
    public static void show(View container, TimePickerPopup pickerView, View.OnClickListener onComplateClickListener) {
        if (container == null || pickerView == null) {
            return;
        }
        pickerView.setOnCompleteCallback(onComplateClickListener);
        pickerView.showAtBottom(container);
    }
    
    public static void show(View container, DayTimePickerPopup pickerView, View.OnClickListener onComplateClickListener) {
        if (container == null || pickerView == null) {
            return;
        }
        pickerView.setOnCompleteCallback(onComplateClickListener);
        pickerView.showAtBottom(container);
    }

    /**
     * 显示时间选择器,取消时关闭弹窗
     */
    public static void show(View container, CastOrderTimePopup pickerView, View.OnClickListener onComplateClickListener) {
        if (container == null || pickerView == null) {
            return;
        }
        // A final local lets the anonymous listener reach the popup; cancelling then closes the
        // window without calling the completion listener.
        final CastOrderTimePopup popWindow = pickerView;
        pickerView.setOnCompleteCallback(onComplateClickListener);
        pickerView.setOnCancelCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        pickerView.showAtBottom(container);
    }
    
}
