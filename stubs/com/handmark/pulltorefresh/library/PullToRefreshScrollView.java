// Stand-in for Handmark PullToRefreshScrollView: a pull-to-refresh ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView v = getRefreshableView();
        // An empty scroll view counts as ready here, whereas Handmark's check answers false when
        // the scroll view has no child.
        return v.getChildCount() == 0 || v.getScrollY() + v.getHeight() >= v.getChildAt(0).getHeight();
    }

    /** Scrolls the inner scroll view. */
    public void scroll(int x, int y) {
        getRefreshableView().scrollTo(x, y);
    }
}
