package com.valberix.mobile.android.common.widget.switchbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bellelix.yizitv.R;

/** On/off switch: each tap flips the value, then runs the click listener. A plain View (not an ImageView), so
 *  WidgetValueBinder reaches its SwitchButton branch (it tries ImageView first). */
public class SwitchButton extends View {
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
		setBackgroundResource(value ? R.drawable.common_switch_on : R.drawable.common_switch_off);
	}
}
