// Stand-in for Handmark PullToRefreshBase: wraps a scrollable view; dragging down at its top (or up at its end) past a threshold and letting go starts a refresh and tells the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final LoadingLayout headerLayout;
    protected final LoadingLayout footerLayout;
    private final T refreshableView;
    private final boolean built;
    private final int touchSlop;
    private final int threshold;
    /**
     * Starts as BOTH here, whereas Handmark's default mode is PULL_FROM_START.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private boolean fromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60 dp here, whereas Handmark compares the pull with the loading layout's own
        // height.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addLayouts(refreshableView, headerLayout, footerLayout);
        built = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Places the refreshable view and the loading layouts; lists override this to use header and footer rows. */
    protected void addLayouts(T view, LoadingLayout header, LoadingLayout footer) {
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Children declared inside this view in a layout go into the refreshable view (unless it is a list). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) ((ViewGroup) refreshableView).addView(child, index, params);
        else super.addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        List<LoadingLayout> list = new ArrayList<LoadingLayout>();
        if (includeStart) list.add(headerLayout);
        if (includeEnd) list.add(footerLayout);
        return new LoadingLayoutProxy(list);
    }

    private LoadingLayoutProxy proxy(Mode m) {
        return getLoadingLayoutProxy(m.start(), m.end());
    }

    public void setPullLabel(CharSequence label, Mode m) {
        proxy(m).setPullLabel(label);
    }

    public void setReleaseLabel(CharSequence label, Mode m) {
        proxy(m).setReleaseLabel(label);
    }

    public void setRefreshingLabel(CharSequence label, Mode m) {
        proxy(m).setRefreshingLabel(label);
    }

    public void setLoadingDrawable(Drawable drawable, Mode m) {
        proxy(m).setLoadingDrawable(drawable);
    }

    /** Background of the pull-up (end) loading layout. */
    public void setFrameLayoutBack(Drawable drawable) {
        footerLayout.setBackgroundDrawable(drawable);
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detect(ev);
    }

    /** Starts a drag once the finger moves past the slop toward a side that is ready to be pulled. */
    private boolean detect(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && mode.start() && isReadyForPullStart()) {
                dragging = true;
                fromStart = true;
            } else if (dy < -touchSlop && mode.end() && isReadyForPullEnd()) {
                dragging = true;
                fromStart = false;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !detect(ev)) return ev.getAction() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED && !refreshing;
        LoadingLayout layout = fromStart ? headerLayout : footerLayout;
        // This is the raw finger distance; Handmark divides the pull by a friction factor before
        // comparing it.
        float pulled = Math.abs(ev.getY() - downY);
        // This stub only changes the layout's label and visibility; Handmark also scrolls the
        // header and content with the finger and animates them back.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                layout.show(pulled >= threshold ? layout.releaseLabel : layout.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= threshold) startRefresh(fromStart);
                else layout.setVisibility(GONE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                layout.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean start) {
        refreshing = true;
        LoadingLayout layout = start ? headerLayout : footerLayout;
        layout.show(layout.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (start) onRefreshListener2.onPullDownToRefresh(this);
            else onRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
