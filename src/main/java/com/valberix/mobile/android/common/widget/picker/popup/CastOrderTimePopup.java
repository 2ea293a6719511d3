/*
 * Bottom popup that wraps a CastOrderTimeView from its layout and forwards complete and cancel
 * listeners to it. The chosen time is read back from that view as a string.
 */
package com.valberix.mobile.android.common.widget.picker.popup;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.picker.view.CastOrderTimeView;

public class CastOrderTimePopup extends BasePopup {


	private CastOrderTimeView timeView;

	public CastOrderTimePopup(Context context) {
		super(context);
	}

	@Override
	protected void bindViews(View view) {
		timeView = (CastOrderTimeView) view.findViewById(R.id.picker_day);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_picker_time_cast_order_layout;
	}

	@Override
	protected int getPopLayoutId() {
		return R.id.pop_layout;
	}

	public void setOnCompleteCallback(View.OnClickListener onCompleteCallback) {
		// Listeners are dropped when the layout has no view with the picker_day id, because
		// timeView is then null.
		if(timeView != null) {
			timeView.setComplateBackListener(onCompleteCallback);
		}
	}

	public void setOnCancelCallback(View.OnClickListener onCancelCallBack) {
		// PickerDisplay uses this to make the cancel action dismiss the popup.
		if(timeView != null) {
			timeView.setCancleBackListener(onCancelCallBack);
		}
	}
	public String getSelectTime() {
		return timeView.getSelectTime();
	}


	/** Same as getSelectTime. */
	public String getSelectedTime() {
		return getSelectTime();
	}
}
