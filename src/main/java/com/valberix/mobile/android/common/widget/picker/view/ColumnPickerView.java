/*
 * Lays out, top to bottom, a bar with a cancel and a complete button, then a horizontal row to
 * which subclasses add PickerView columns through addColumn. The static helpers build zero-padded
 * label lists and select a row by the number in a text, so that a subclass can match "5月" or "05"
 * against its own labels.
 */
package com.valberix.mobile.android.common.widget.picker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the date and time pickers: a bar with "取消" and "完成" over a row of PickerView
 * columns.
 */
public abstract class ColumnPickerView extends LinearLayout {
	protected TextView cancelButton;
	protected TextView completeButton;
	private LinearLayout columns;

	public ColumnPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		cancelButton = barButton(context, "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL);
		completeButton = barButton(context, "完成", Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// INVISIBLE rather than GONE: the button still holds its half of the bar, so "完成" stays at
		// the right.
		cancelButton.setVisibility(INVISIBLE);
		// Zero width with weight 1 for both buttons splits the bar into equal halves.
		bar.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(completeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		columns = new LinearLayout(context);
		addView(columns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView barButton(Context context, String text, int gravity) {
		TextView button = new TextView(context);
		// 12dp of padding on every side, converted to pixels.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		button.setPadding(pad, pad, pad, pad);
		button.setGravity(gravity);
		button.setText(text);
		button.setTextColor(Color.parseColor("#77b548"));
		button.setTextSize(16);
		return button;
	}

	protected PickerView addColumn() {
		PickerView column = new PickerView(getContext());
		// Each column gets weight 1 at zero width, so all columns share the row width equally.
		columns.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return column;
	}

	public void setOnCompleteCallback(View.OnClickListener onCompleteCallback) {
		completeButton.setOnClickListener(onCompleteCallback);
	}

	/** Texts from..to, each followed by suffix; two digits when pad is set. */
	protected static List<String> range(int from, int to, String suffix, boolean pad) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			// Only values below 10 are padded; range(0, 23, "时", true) yields "00时" through "23时".
			list.add((pad && i < 10 ? "0" + i : "" + i) + suffix);
		}
		return list;
	}

	/** Selects the row whose number equals the number in text ("2016年", "05", "5月"). */
	protected static void selectNumber(PickerView column, String text, List<String> items) {
		int number = toNumber(text);
		for (int i = 0; i < items.size(); i++) {
			// Matching by number lets "5月" select "5月" and "05" select "5". A text with no digits
			// gives -1, which the number >= 0 check keeps from matching anything.
			if (toNumber(items.get(i)) == number && number >= 0) {
				column.setSelected(i);
				return;
			}
		}
		// When no number matches, an exact text match is tried; PickerView ignores a text it does
		// not contain, so the selection stays as it was.
		column.setSelected(text);
	}

	protected static int toNumber(String text) {
		// All non-digits are removed before parsing: "2016年" becomes 2016 and "5月" becomes 5; null
		// or a text without digits gives -1.
		String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? -1 : Integer.parseInt(digits);
	}
}
