/*
 * Row widget whose value area is an EditText the user types into, and the base class keeps its
 * text and key in step with the typing. The trailing arrow is hidden unless the XML turns it on.
 * Taps on the field itself are not forwarded to the item listener.
 */
package com.valberix.mobile.android.common.widget.editText;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;

public class SelectItemEditText extends SelectItemText {
	private EditText editText;

	public SelectItemEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelectItemEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectItemEditText(Context context) {
		super(context);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_widget_select_item_edittext_layout;
	}

	@Override
	protected boolean getShowNextIconDefault() {
		return false;
	}

	@Override
	protected void bindViews(View view) {
		// editText must be assigned before super.bindViews, because the base binding calls
		// setEditTextInPutType, which this class overrides to use editText.
		editText = (EditText) view.findViewById(R.id.tv_sel_text);
		setViewMaxLength(editText,maxLength);
		editText.setOnClickListener(this);
		super.bindViews(view);
	}

	@Override
	protected void setEditTextInPutType(String selInputType) {
		if ("number".equals(selInputType)) {
			// Only the "number" value changes the keyboard; any other value keeps the layout's
			// input type.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sel_text:
			// Taps on the field only give it focus and never reach onTextClick, while other parts
			// of the row still dispatch through the base class.
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	public void setEditEnabled(boolean enabled) {
		editText.setEnabled(enabled);
	}

	public void setEditFocusable(boolean enabled) {
		editText.setFocusable(enabled);
	}

}
