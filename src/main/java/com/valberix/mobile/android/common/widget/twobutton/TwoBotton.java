/*
 * Two-segment toggle built from an inflated layout that holds two text views. Each side's click
 * handler first repaints both sides through select, which highlights the tapped side, and then
 * calls the caller's listener for that side if one was set. The widget starts with the left side
 * selected. Calling selectLeft or selectRight directly repaints the sides but never fires the
 * listeners.
 */
package com.valberix.mobile.android.common.widget.twobutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;

/** Two-segment switch (left / right); a tap selects its side, then runs that side's listener. */
public class TwoBotton extends LinearLayout {
	private TextView leftView;
	private TextView rightView;
	private View.OnClickListener leftClickListener;
	private View.OnClickListener rightClickListener;

	public TwoBotton(Context context) {
		this(context, null);
	}

	public TwoBotton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true adds the layout's views as children of this
		// LinearLayout, so the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.common_widget_two_button, this, true);
		leftView = (TextView) findViewById(R.id.tv_two_left);
		rightView = (TextView) findViewById(R.id.tv_two_right);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repaint comes before the caller's listener, so the listener already sees this
				// side as selected.
				selectLeft();
				if (leftClickListener != null) {
					leftClickListener.onClick(v);
				}
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectRight();
				if (rightClickListener != null) {
					rightClickListener.onClick(v);
				}
			}
		});
		// Without this call both sides would keep the layout's own colors until the first tap.
		selectLeft();
	}

	public void selectLeft() {
		select(leftView, rightView);
	}

	public void selectRight() {
		select(rightView, leftView);
	}

	/**
	 * Swaps the two sides' colors: the chosen side gets green fill with white text, and the other
	 * gets white fill with green text.
	 */
	private void select(TextView on, TextView off) {
		on.setBackgroundColor(Color.parseColor("#77b548"));
		on.setTextColor(Color.WHITE);
		off.setBackgroundColor(Color.WHITE);
		off.setTextColor(Color.parseColor("#77b548"));
	}

	public void setLeftClickListener(View.OnClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public void setRightClickListener(View.OnClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}
}
