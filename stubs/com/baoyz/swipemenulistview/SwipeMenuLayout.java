// Stand-in for the baoyz swipe-menu row SwipeMenuLayout (with the app's isClickItem): a row that a left swipe marks open; a tap on an open row only closes it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private boolean open;
    private float downX;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_UP
                && downX - ev.getX() > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2) {
            open = true;
        }
        return false;
    }

    /** True when the tap hit an open row: the row closes and the tap is not an item click. */
    public boolean isClickItem() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }
}
