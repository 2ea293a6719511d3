/*
 * A list laid out horizontally. rebuild creates one child per adapter item whenever the adapter or
 * its data changes. onMeasure and onLayout place the children side by side, shifted left by
 * scrollX. A GestureDetector fed from dispatchTouchEvent updates scrollX on drags and maps taps to
 * items, and contentWidth, computed during layout, bounds the scroll.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right (the member strip of a cast room). Items are dragged sideways; a
 * tap reports the item through the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled, kept between 0 and contentWidth minus the view width.
     */
    private int scrollX = 0;
    /**
     * Sum of the children's widths, set in onLayout; it stays 0 until the first layout, so drags
     * cannot scroll before then.
     */
    private int contentWidth = 0;
    private final GestureDetector gestures;
    /**
     * Any change or invalidation of the data rebuilds every child from scratch; views are not
     * recycled.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector follow the gesture, so scroll and tap
                // callbacks arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Example: three 100 px children in a 200 px view give contentWidth 300 and an
                // upper bound of 100, so scrollX 90 dragged by 30 becomes 120 and is clamped to
                // 100. Content narrower than the view gives a bound of 0.
                scrollX = Math.max(0, Math.min(scrollX + (int) dx, Math.max(0, contentWidth - getWidth())));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The hit test uses x only. The child index equals the adapter position because
                // rebuild adds one child per item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter's changes no
        // longer rebuild this view.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // convertView is null, so each item gets a new view on every rebuild.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Children are added without starting a layout for each one; the requestLayout
                // after the loop does a single pass.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified, so each child takes its natural width. Height is capped at the
            // parent's height unless the parent's height is itself unspecified.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width follows the parent spec; height is the tallest child, resolved against the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starting at -scrollX moves every child left by the scroll; children beyond either edge
        // are still laid out.
        int left = -scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // left ends at the width sum minus scrollX, so adding scrollX back gives the content width
        // at any scroll.
        contentWidth = left + scrollX;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | makes both the detector and the normal dispatch receive every
        // event.
        return gestures.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection is not supported; there is no selected view, and setSelection does nothing.
     */
    @Override
    public void setSelection(int position) {
    }
}
