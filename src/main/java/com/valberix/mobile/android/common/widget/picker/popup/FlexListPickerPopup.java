/*
 * Bottom popup holding a scrollable PickerView list built from the data set's values. Scrolling
 * updates the selected text, and the complete button notifies a listener and closes the popup.
 * bindViews finds the list and the button during construction, while setData later pushes values
 * in through updateViews and selects the first entry.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.picker.view.PickerView;

import java.util.List;

@SuppressLint("ViewConstructor")
public class FlexListPickerPopup extends BaseDataPickerPopup {

    private PickerView pickerView;

    private View.OnClickListener completeListener;

    public FlexListPickerPopup(Context context) {
        super(context);
    }

	@Override
	protected int getLayoutId() {
		return R.layout.common_widget_picker_flex_list_layout;
	}

	@Override
	protected int getPopLayoutId() {
		return R.id.pop_layout;
	}

    @Override
    protected void bindViews(View view) {
        bindPickerView(view);
        bindCompleteButton(view);
    }

    @Override
    public void showAtBottom(View container) {
        super.showAtBottom(container);
    }

    @Override
    protected void updateViews() {
        if (pickerView == null || dataSet == null) {
            return;
        }
        // Values must be Strings, because the cast on valueAt(0) below throws ClassCastException
        // otherwise.
        List<String> data = dataSet.copyValues();
        if (data != null && data.size() > 0) {
            pickerView.setData(data);
            // Resets the list to the first entry whenever data changes, and mirrors that in
            // selectedText so getSelectedValue works without any scrolling.
            pickerView.setSelected(0);
            selectedText = (String) dataSet.valueAt(0);
        }
    }

    //--------------- Private Methods -----------------------

    private void bindPickerView(View view) {
        pickerView = (PickerView) view.findViewById(R.id.pv_list);
        // This runs during construction while dataSet is still null, so it returns at once; the
        // real fill happens later in setData.
        updateViews();
        pickerView.setOnSelectListener(new PickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String text) {
                // Keeps selectedText in step with the list as the user scrolls, so
                // getSelectedValue reflects the current entry.
                selectedText = text;
            }
        });
    }

    private void bindCompleteButton(View view) {
        View btn = view.findViewById(R.id.tv_complete_btn);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing and the popup stays open.
                    if (completeListener != null) {
                        completeListener.onClick(v);
                        dismiss();
                    }
                }
            });
        }
    }

    public void setOnCompleteCallback(View.OnClickListener onCompleteCallback) {
        completeListener = onCompleteCallback;
    }

    @Override
    public void applySelectedText(String selText) {
        // Hands the text to the list view so its visible selection follows; the base
        // setSelectedText has already stored it in selectedText.
        pickerView.setSelected(selText);
    }

}
