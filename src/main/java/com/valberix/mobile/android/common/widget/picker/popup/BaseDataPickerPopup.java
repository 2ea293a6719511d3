/*
 * Adds a shared data set and the currently chosen display text to the bottom popup, for pickers
 * that list entries from a PickerDataSet. Subclasses fill their views in updateViews and move
 * their visible selection in applySelectedText.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.annotation.SuppressLint;
import android.content.Context;

import com.valberix.mobile.android.common.widget.picker.PickerDataSet;

@SuppressLint("ViewConstructor")
public abstract class BaseDataPickerPopup extends BasePopup {

    /**
     * 数据集
     */
    protected PickerDataSet dataSet = null;

    /**
     * 当前选中的项
     */
    protected String selectedText;

    public BaseDataPickerPopup(Context context) {
        super(context);
    }

    public void setData(PickerDataSet data) {
        // Null or empty data is ignored, and the previous data set and views stay as they were.
        if (data != null && data.count() > 0) {
            dataSet = data;
            updateViews();
        }
    }

    public String getSelectedValue() {
        // Maps the displayed text back to its key, so choosing "Beijing" from {"bj": "Beijing"}
        // returns "bj"; it returns null before any data has been set.
        return dataSet != null ? dataSet.findKeyByValue(selectedText) : null;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selText) {
        selectedText = selText;
        applySelectedText(selText);
    }


    public abstract void applySelectedText(String selText);

    protected abstract void updateViews();

}
