/*
 * Base fragment for a pull-to-refresh scroll screen whose clicks and refreshes go to a subclass's
 * abstract hooks. initWidget registers this fragment as the refresh listener and as the click
 * listener of six views, then lets the subclass's list holder bind its own views from the same
 * root. onClick maps a view id to one start hook. Pull-down and pull-up hand the scroll view to
 * the holder to reload or to page, and pull-down also runs onRefreshData afterwards.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.findjobortalent;

import android.view.View;
import android.widget.ScrollView;

import com.bellelix.yizitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * Find-by-expectation screen (find talent / find job) in a pull-to-refresh scroll view: two
 * intention bars (the top one and the one that sticks while scrolling) open the expectation form,
 * four buttons open nearby / internship / part-time / full-time searches, and the list below is
 * the subclass's MySelfListHolder. Pull down reloads the list, pull up loads the next page.
 */
public abstract class CommonForExpectFragment extends BaseFrameFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    protected PullToRefreshScrollView mPullRefreshScrollView;
    private View fl_for_post_intention;
    private View fl_for_post_intention_2;

    /**
     * Called afresh in initWidget and on every pull, with no caching here, so each refresh acts on
     * whatever holder it returns at that moment.
     */
    protected abstract MySelfListHolder getInitCommentHolder();

    public abstract void initCustom();

    public abstract void startForIntention();

    public abstract void startFujin();

    public abstract void startShixi();

    public abstract void startJianzhi();

    public abstract void startQuanzhi();

    /**
     * Empty by default. Pull-down calls it after the holder's refresh, so a subclass can reload
     * further data of its own.
     */
    protected void onRefreshData() {
    }

    @Override
    protected void initWidget(View view) {
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(this);
        // The two intention bars are kept in fields for the getters; the four search buttons are
        // bound but not kept.
        fl_for_post_intention = ViewUtil.findAndBindClick(view, R.id.fl_for_post_intention, this);
        fl_for_post_intention_2 = ViewUtil.findAndBindClick(view, R.id.fl_for_post_intention_2, this);
        ViewUtil.findAndBindClick(view, R.id.ll_fujin, this);
        ViewUtil.findAndBindClick(view, R.id.ll_shixi, this);
        ViewUtil.findAndBindClick(view, R.id.ll_jianzhi, this);
        ViewUtil.findAndBindClick(view, R.id.ll_quanzhi, this);
        // Runs after the scroll view and buttons are found, with the same root view.
        getInitCommentHolder().initWidget(view);
    }

    public View getFl_for_post_intention() {
        return fl_for_post_intention;
    }

    public View getFl_for_post_intention_2() {
        return fl_for_post_intention_2;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either intention bar leads to the same hook.
        if (id == R.id.fl_for_post_intention || id == R.id.fl_for_post_intention_2) {
            startForIntention();
        } else if (id == R.id.ll_fujin) {
            startFujin();
        } else if (id == R.id.ll_shixi) {
            startShixi();
        } else if (id == R.id.ll_jianzhi) {
            startJianzhi();
        } else if (id == R.id.ll_quanzhi) {
            startQuanzhi();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The holder gets the field rather than refreshView. Both name the one scroll view
        // registered in initWidget.
        getInitCommentHolder().refreshData(mPullRefreshScrollView);
        onRefreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getInitCommentHolder().loadMoreData(mPullRefreshScrollView);
    }
}
