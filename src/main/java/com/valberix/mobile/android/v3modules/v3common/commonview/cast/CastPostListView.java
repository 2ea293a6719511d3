/*
 * Popup that lists posts in a pull-to-refresh list. The caller supplies the first rows with
 * setPostList and the poster's id with setHrUserId. Content setup then builds the adapter over
 * that list and shows the total count taken from the first row. Pulling up runs LoadPostsTask,
 * which asks the adapter to load posts for hrUserId and then refreshes the list, while pulling
 * down does nothing. The clear icon dismisses the popup.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.v3modules.v3common.commonview.popup.adapter.PostListAdapter;

import java.util.List;
import java.util.Map;

public class CastPostListView extends BasePopup2 implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView postListView;
    private List<Map<String, Object>> postList;
    private PostListAdapter postAdapter;
    private String hrUserId;

    public CastPostListView(BaseFrameFragment activity) {
        super(activity);
    }

    /**
     * postList must be set before content setup, because its size is read here. A first row with
     * totalCount 12 shows "(12)", and an empty list shows "(0)".
     */
    @Override
    protected void initContentView(View view) {
        View iv_clear_icon = view.findViewById(R.id.iv_clear_icon);
        iv_clear_icon.setOnClickListener(this);
        initListView(view);
        TextView tv_total_post = (TextView) view.findViewById(R.id.tv_total_post);
        if (postList.size() > 0) {
            String totalCount = DataUtils.toStr(postList.get(0).get("totalCount"));
            tv_total_post.setText("(" + totalCount + ")");
        } else {
            tv_total_post.setText("(0)");
        }
    }

    private void initListView(View view) {
        postListView = (PullToRefreshListView) view.findViewById(R.id.lv_post);
        setupRefreshLabels(postListView);
        postListView.setAdapter(getPostAdapter());
        // Only the pull-up gesture loads data; the pull-down handler is empty, so that gesture
        // changes nothing.
        postListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new LoadPostsTask().execute();
            }
        });
    }

    /**
     * Builds a fresh adapter over the current postList on every call and stores it, so
     * LoadPostsTask works on the adapter most recently returned here.
     */
    private PostListAdapter getPostAdapter() {
        if (postAdapter == null && postList != null) {

        }
        postAdapter = new PostListAdapter(activity, postList);
        return postAdapter;
    }

    public void setPostList(List<Map<String, Object>> postList) {
        this.postList = postList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 设置上拉下拉文字提示
     *
     * @param refreshView
     */
    protected void setupRefreshLabels(PullToRefreshListView refreshView) {
        // The (false, true) proxy covers the end, or pull-up, loading view, and (true, false)
        // covers the start, or pull-down, view. Both share the same release and refreshing text.
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开刷新");
        refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");

        refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
    }

    /**
     * Null or empty ids are ignored, so later loads keep using the previous id.
     */
    public void setHrUserId(String hrUserId) {
        if (!StringUtils.isEmpty(hrUserId)) {
            this.hrUserId = hrUserId;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_cast_post_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_icon:
                dismiss();
                break;
        }
    }

    /**
     * loadPosts runs on the AsyncTask background thread. onPostExecute then runs on the main
     * thread, redraws the list and ends the refresh animation, even when no adapter exists.
     */
    private class LoadPostsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (postAdapter != null) {
                postAdapter.loadPosts(hrUserId);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (postAdapter != null) {
                postAdapter.notifyDataSetChanged();
            }
            postListView.onRefreshComplete();
        }
    }
}
