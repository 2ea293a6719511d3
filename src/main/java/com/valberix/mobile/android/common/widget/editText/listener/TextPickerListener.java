/*
 * Works like the option listener but uses a FlexListPickerPopup and an optional default text that
 * is applied each time the popup opens. The confirmed entry goes to the callback as a KeyValuePair
 * of value and text.
 */
package com.valberix.mobile.android.common.widget.editText.listener;

import android.content.Context;
import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.widget.picker.KeyValuePair;
import com.valberix.mobile.android.common.widget.picker.PickerDataSet;
import com.valberix.mobile.android.common.widget.picker.PickerDisplay;
import com.valberix.mobile.android.common.widget.picker.popup.FlexListPickerPopup;

/**
 * 默认选择器
 */
public class TextPickerListener extends PickerListenerBase {

    /**
     * 默认文本
     */
    private String defaultText;

    protected FlexListPickerPopup picker;
    private PickerDataSet pickerData;

    public TextPickerListener(BaseFrameFragment fragment) {
        super(fragment);
    }

    /**
     * The text is stored as given, and the empty check runs on each click.
     */
    public TextPickerListener(BaseFrameFragment fragment, String defalutText) {
        super(fragment);
        this.defaultText = defalutText;
    }

    @Override
    public void onLayoutClick(View v) {

        View parent = fragment.getView();

        Context context = fragment.getActivity();

        // Each click creates a new popup and defaultText is never updated, so every opening starts
        // again from the default and not from the last confirmed choice.
        picker = new FlexListPickerPopup(context);

        picker.setData(pickerData);

        // A null or empty default skips preselection; otherwise setSelectedText runs on the new
        // popup after setData.
        if (!StringUtils.isEmpty(defaultText)) {

            picker.setSelectedText(defaultText);

        }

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

            // picker is the popup created by the latest onLayoutClick, so the reported pair
            // reflects that opening.
            KeyValuePair kvo = new KeyValuePair(picker.getSelectedValue(), picker.getSelectedText());

            callback.actCallback(true, kvo);
        }
    }

    public void setData(PickerDataSet pickerData) {

        this.pickerData = pickerData;
    }
}
