/*
 * Draws a bar from the left edge whose width is progress over max, capped at the full width.
 */
package com.valberix.mobile.android.aframe.widget.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording progress bar: fills from the left in proportion to the time recorded.
 */
public class ProgressView extends View {
	private final Paint paint = new Paint();
	private long progress;
	/**
	 * Starts at 1 so onDraw never divides by zero before setProgress is called.
	 */
	private long max = 1;

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFEFBF3E);
	}

	public void setProgress(long progress, long max) {
		this.progress = progress;
		// Any max below 1 is raised to 1.
		this.max = Math.max(1, max);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, 15,000 of 30,000 on a 600 px view gives 300; an overrun is capped at 600.
		float right = getWidth() * Math.min(1f, progress / (float) max);
		canvas.drawRect(0, 0, right, getHeight(), paint);
	}
}
