/*
 * Shows the PickerDataSet given through setData in a FixedFiveItemPopup and passes the confirmed
 * entry to the callback as a KeyValuePair of value and text.
 */
package com.valberix.mobile.android.common.widget.editText.listener;

import android.content.Context;
import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.picker.KeyValuePair;
import com.valberix.mobile.android.common.widget.picker.PickerDataSet;
import com.valberix.mobile.android.common.widget.picker.PickerDisplay;
import com.valberix.mobile.android.common.widget.picker.popup.FixedFiveItemPopup;

/**
 * 默认选择器
 *
 */
public class OptionPickerListener extends PickerListenerBase {

	protected FixedFiveItemPopup picker;
	private PickerDataSet pickerData;

	public OptionPickerListener(BaseFrameFragment fragment) {
		super(fragment);
	}

	@Override
	public void onLayoutClick(View v) {

		View parent = fragment.getView();

		Context context = fragment.getActivity();

		picker = new FixedFiveItemPopup(context);

		// pickerData is read when the field is clicked, so setData must come before the first
		// click; a later setData takes effect on the next opening.
		picker.setData(pickerData);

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

			// The value goes first and the text second in the pair, in the same order that
			// TextPickerListener uses.
			KeyValuePair kvo = new KeyValuePair(picker.getSelectedValue(),picker.getSelectedText());

			callback.actCallback(true, kvo);

		}
	}

	public void setData(PickerDataSet pickerData) {

		this.pickerData = pickerData;
	}
}
