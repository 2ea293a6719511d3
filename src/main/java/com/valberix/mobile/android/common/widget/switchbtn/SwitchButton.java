package com.valberix.mobile.android.common.widget.switchbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bellelix.yizitv.R;

/** On/off switch: each tap flips the value, then runs the click listener. */
public class SwitchButton extends ImageView {
	private boolean value;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setValue(false);
	}

	@Override
	public boolean performClick() {
		setValue(!value);
		return super.performClick();
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
		setImageResource(value ? R.drawable.common_switch_on : R.drawable.common_switch_off);
	}
}
