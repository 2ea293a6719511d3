/*
 * Shows the first string of the list given to setList. Once startRolling is called, a runnable on
 * the main looper shows the next string every three seconds and wraps back to the first. It stops
 * when detached from the window or when the list becomes empty.
 */
package com.valberix.mobile.android.aframe.widget.translateTextView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A one-line text that rolls through a list of texts, one every few seconds.
 */
public class AutoTextView extends TextView {
	private static final long ROLL_INTERVAL = 3000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<String> list = new ArrayList<String>();
	private int index;

	private final Runnable roll = new Runnable() {
		@Override
		public void run() {
			if (!list.isEmpty()) {
				// Wraps around; with 3 items, index 2 goes to 0.
				index = (index + 1) % list.size();
				setText(list.get(index));
				// Reposts itself for as long as the list is not empty.
				handler.postDelayed(this, ROLL_INTERVAL);
			}
		}
	};

	public AutoTextView(Context context) {
		super(context);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setList(ArrayList<String> list) {
		// A null list is treated as empty and the display restarts at the first item.
		this.list = list != null ? list : new ArrayList<String>();
		index = 0;
		setText(this.list.isEmpty() ? "" : this.list.get(0));
	}

	public void startRolling() {
		// Removes any pending run first so repeated calls never queue two rolls.
		handler.removeCallbacks(roll);
		// A single string is never rolled.
		if (list.size() > 1) {
			handler.postDelayed(roll, ROLL_INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the roll so the handler holds no pending post for a detached view.
		handler.removeCallbacks(roll);
		super.onDetachedFromWindow();
	}
}
