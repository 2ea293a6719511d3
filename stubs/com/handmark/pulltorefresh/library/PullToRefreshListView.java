// Stand-in for Handmark PullToRefreshListView: a pull-to-refresh ListView whose loading layouts are a header row (so item positions start at 1) and a footer row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected void addLayouts(ListView list, LoadingLayout header, LoadingLayout footer) {
        FrameLayout top = new FrameLayout(getContext()), bottom = new FrameLayout(getContext());
        top.addView(header);
        bottom.addView(footer);
        list.addHeaderView(top, null, false);
        list.addFooterView(bottom, null, false);
        super.addView(list, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Scroll listener of the inner list. */
    public void setListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
