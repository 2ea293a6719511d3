/*
 * Shows comment rows in a ListView whose height is set to the total of its measured rows and
 * dividers. initWidget keeps the root view and calls initViews, which finds the list and the
 * empty-state view and starts loadFreshData at once. Both load methods get their adapter lazily
 * from createAdapter and fill it in the task's doWork. In onMessage they attach or invalidate it
 * and recompute the height. They share the canLoad flag, which turns away a second load until the
 * running one reaches onMessage.
 */
package com.valberix.mobile.android.aframe.holder.commonlistholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

/**
 * Holder that shows a comment list in a ListView sized to fit all of its items.
 */
public abstract class CommentListHolder extends BaseHolder implements AdapterView.OnItemClickListener {

    private ListView listView;
    private DataListAdapter adapter;
    private View nullView;
    /**
     * True while no load is running. setLoadCommentList can also set it directly: false blocks
     * both loads until something sets it true again, and a running task's onMessage sets it true
     * regardless.
     */
    private boolean canLoad = true;
    private View rootView;


    public CommentListHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void initWidget(View view) {
        this.rootView = view;
        initViews(view);
    }

    @Override
    public int getLayout() {
        return R.layout.common_widget_comment_list_layout;
    }


    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_wrap_list);
        nullView = view.findViewById(R.id.ll_null_view);
        if (listView != null) {
            listView.setClickable(false);
        }
        listView.setOnItemClickListener(this);
        loadFreshData();
    }

    /**
     * Called lazily by whichever load runs first. A null return leaves the list without an
     * adapter, and each later load tries again.
     */
    protected abstract DataListAdapter createAdapter();


    /**
     * Sets the list height to the sum of all item heights and dividers.
     */
    private void adjustListHeight() {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int count = listAdapter.getCount();
                // The empty-state view is only ever hidden in this class, so it stays hidden if
                // the list later becomes empty.
                if (count > 0) {
                    hideNullView();
                }
                int totalHeight = 0;
                for (int i = 0; i < count; i++) {
                    // Passing null as convertView makes the adapter build each row afresh.
                    // measure(0, 0) uses unspecified specs, so the row reports its natural height.
                    View listItem = listAdapter.getView(i, null, listView);
                    if (listItem != null) {
                        listItem.measure(0, 0);
                        int perHeight = listItem.getMeasuredHeight();
                        totalHeight += perHeight;
                    }
                }
                // Dividers sit only between rows, hence count - 1. For example, three rows of 80
                // px with a 2 px divider give 240 + 2 * 2 = 244. Math.max keeps an empty list at
                // 0.
                params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, count - 1));
                listView.setLayoutParams(params);
            }
        }
    }

    private void hideNullView() {
        if (nullView != null) {
            ViewUtil.setVisible(nullView, false);
        }
    }

    public void loadFreshData() {
        if (canLoad) {
            canLoad = false;
            new HandlerTask() {
                @Override
                protected void doWork() {
                    if (adapter == null) {
                        adapter = createAdapter();
                    }
                    if (adapter != null) {
                        // Replaces the adapter's rows with a fresh fetch. Off the main thread, the
                        // replacement is posted to the main thread instead of being applied at
                        // once.
                        adapter.refreshData2();
                    }
                }

                @Override
                protected void onMessage() {
                    canLoad = true;
                    if (listView == null || adapter == null) {
                        return;
                    }
                    listView.setAdapter(adapter);
                    adjustListHeight();
                }
            }.execute();
        }
    }

    public void loadRefreshData() {
        loadRefreshData(null);
    }

    /**
     * Without an adapter this acts as a fresh load; otherwise appendData adds the next page. A
     * given pull view is told the refresh ended when the task reaches onMessage, even if nothing
     * was added.
     */
    public void loadRefreshData(final PullToRefreshScrollView mPullRefreshScrollView) {
        if (canLoad) {
            canLoad = false;
            new HandlerTask() {
                @Override
                protected void doWork() {
                    if (adapter == null) {
                        adapter = createAdapter();
                        if (adapter != null) {
                            adapter.refreshData2();
                        }
                    } else {
                        adapter.appendData();
                    }
                }

                @Override
                protected void onMessage() {
                    canLoad = true;
                    if (listView != null && adapter != null) {
                        // Invalidation also reaches the owning BaseFrameFragment through
                        // BaseFrameAdapter. The height is then recomputed to cover the added rows.
                        adapter.notifyDataSetInvalidated();
                        adjustListHeight();
                    }
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                }
            }.execute();
        }
    }

    public void setLoadCommentList(boolean isLoadCommentList) {
        this.canLoad = isLoadCommentList;
    }
}
