/*
 * Adds a touch listener to the inner ListView that records where a touch went down and checks the
 * gesture on release. A swipe that starts on a row, ends far enough to the left and moves more
 * sideways than vertically is sent to the listener with that row's position, not counting header
 * rows. All other touches fall through to the list.
 */
package com.valberix.mobile.android.aframe.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valberix.mobile.android.common.callback.ContextDeleteListener;

/**
 * A pull-to-refresh list whose rows can be swiped left to delete: a mostly horizontal swipe to the
 * left over a row tells the listener that row's position.
 */
public class SwipePullListView extends PullToRefreshListView {
	private ContextDeleteListener swipeListener;
	private float downX;
	private float downY;
	/**
	 * Raw list position under the last down event; INVALID_POSITION when the touch did not start
	 * on a row.
	 */
	private int downPosition = ListView.INVALID_POSITION;

	public SwipePullListView(Context context) {
		super(context);
		initSwipe();
	}

	public SwipePullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSwipe();
	}

	public void setOnActSwipeOperateListener(ContextDeleteListener listener) {
		this.swipeListener = listener;
	}

	private void initSwipe() {
		// Four times the system touch slop, so short drifts do not count as swipes.
		final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
		getRefreshableView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ListView list = getRefreshableView();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					// The row is taken from where the finger went down, not where it was lifted.
					downPosition = list.pointToPosition((int) downX, (int) downY);
					break;
				case MotionEvent.ACTION_UP:
					float dx = event.getX() - downX;
					float dy = Math.abs(event.getY() - downY);
					// Header rows are subtracted, so the position is counted from the first data
					// row and headers come out negative.
					int position = downPosition - list.getHeaderViewsCount();
					// Example with a slop of 32 px: dx = -50, dy = 20 passes (50 > 32, 50 > 40);
					// dy = 30 fails because 50 < 60. Rightward swipes never pass.
					if (swipeListener != null && downPosition != ListView.INVALID_POSITION && position >= 0
							&& -dx > slop && -dx > dy * 2) {
						swipeListener.onDeleteItem(getContext(), position);
						// Consumes the release so the list does not also treat it as a click.
						return true;
					}
					break;
				default:
					break;
				}
				// Returning false lets the list scroll and click as usual.
				return false;
			}
		});
	}
}
