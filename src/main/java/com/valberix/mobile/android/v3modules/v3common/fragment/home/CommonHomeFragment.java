package com.valberix.mobile.android.v3modules.v3common.fragment.home;

import android.view.View;
import android.widget.ScrollView;

import com.bellelix.yizitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.aframe.support.ViewUtil;

import java.util.List;
import java.util.Map;

/**
 * V3 home in a pull-to-refresh scroll view: the recommended videos (the plane adapter), a left
 * and a right module button, the job intention bar and the subclass's post list holder. Pull down
 * reloads the list and the subclass's data, pull up loads the next page of posts.
 */
public abstract class CommonHomeFragment extends BaseFrameFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    protected PullToRefreshScrollView mPullRefreshScrollView;

    public abstract List<Map<String, Object>> getVideoData();

    public abstract MySelfListHolder getInitCommentHolder();

    public abstract void startForIntention();

    public abstract void startLeftModule();

    public abstract void startRightModule();

    public abstract void onRefreshData();

    @Override
    protected void initWidget(View view) {
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(this);
        ViewUtil.findAndBindClick(view, R.id.hin_left, this);
        ViewUtil.findAndBindClick(view, R.id.hin_right, this);
        ViewUtil.findAndBindClick(view, R.id.fl_for_post_intention, this);
        getInitCommentHolder().initWidget(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hin_left) {
            startLeftModule();
        } else if (id == R.id.hin_right) {
            startRightModule();
        } else if (id == R.id.fl_for_post_intention) {
            startForIntention();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getInitCommentHolder().refreshData(mPullRefreshScrollView);
        onRefreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getInitCommentHolder().loadMoreData(mPullRefreshScrollView);
    }
}
