/*
 * Draws up to seven texts around a selected index, sizing and fading each by its distance from the
 * middle, and moves that index as the finger drags. offset holds the part of the drag not yet
 * turned into a whole row and is reset when the finger lifts. setData copies the list and clamps
 * the selection, so callers must pass the list in again after changing it.
 */
package com.valberix.mobile.android.common.widget.picker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll list of texts; the middle row is the selection. Dragging moves the selection
 * row by row; the listener hears the new text when the finger lifts.
 */
public class PickerView extends View {

	public interface OnItemSelectListener {
		void onItemSelected(String text);
	}

	private static final int VISIBLE_ROWS = 5;
	private List<String> data = new ArrayList<String>();
	private int selected;
	private float offset;
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemSelectListener selectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// The minimum height is 40dp per visible row, 200dp in total.
		setMinimumHeight((int) (40 * VISIBLE_ROWS * getResources().getDisplayMetrics().density));
	}

	public void setData(List<String> data) {
		// A copy is stored, so a caller changing its own list later does not change the rows here.
		this.data = data != null ? new ArrayList<String>(data) : new ArrayList<String>();
		// The old index is clamped to the new size; with an empty list it becomes 0.
		selected = Math.min(selected, Math.max(0, this.data.size() - 1));
		invalidate();
	}

	public void setSelected(int index) {
		// An out-of-range index is ignored, including the -1 that indexOf returns for an unknown
		// text.
		if (index >= 0 && index < data.size()) {
			selected = index;
			invalidate();
		}
	}

	/** Selects the row with this text; an unknown text keeps the selection. */
	public void setSelected(String text) {
		setSelected(data.indexOf(text));
	}

	public String getSelected() {
		// Null when there is no data, which callers such as setYears check before reselecting.
		return data.isEmpty() ? null : data.get(selected);
	}

	public int getSelectedIndex() {
		return selected;
	}

	public void setOnSelectListener(OnItemSelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is the suggested minimum unless the parent's spec demands otherwise.
		setMeasuredDimension(getMeasuredWidth(), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	private float rowHeight() {
		return getHeight() / (float) VISIBLE_ROWS;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowHeight = rowHeight();
		float centerY = getHeight() / 2f + offset;
		// Runs from -3 to 3, one row beyond the five visible rows on each side, so rows sliding in
		// during a drag are drawn.
		for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * rowHeight;
			// The scale is 1 at the centre and 0 at the edge. With a height of 500 and y at 350: 1
			// - 100/250 = 0.6, giving a text size of rowHeight × 0.47 and an alpha of 80 + 105 =
			// 185.
			float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
			paint.setTextSize(rowHeight * (0.35f + 0.2f * scale));
			paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			paint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Moving the baseline by half of ascent plus descent centres the text vertically on y.
			canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			float rowHeight = rowHeight();
			// Each half row of drag moves the selection one row; with rowHeight 100 and offset 60,
			// the selection moves up one and offset becomes -40. The loops stop at either end of
			// the list.
			while (offset > rowHeight / 2 && selected > 0) {
				selected--;
				offset -= rowHeight;
			}
			while (offset < -rowHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += rowHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Leftover drag is dropped, so the selected row snaps back to the centre.
			offset = 0;
			invalidate();
			if (selectListener != null && !data.isEmpty()) {
				// The listener fires on every lift or cancel, even when the selection did not
				// change.
				selectListener.onItemSelected(data.get(selected));
			}
			break;
		}
		// Returning true claims the gesture, so the move and up events keep arriving.
		return true;
	}
}
