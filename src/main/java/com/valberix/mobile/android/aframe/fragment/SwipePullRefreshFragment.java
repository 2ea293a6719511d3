/*
 * Variant of the pull-refresh list that uses a swipe-enabled layout and list id. After the base
 * setup it attaches a delete listener when the list found is a SwipePullListView, so a
 * swipe-delete calls onItemDelete with that item's position.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.swipe.SwipePullListView;
import com.valberix.mobile.android.common.callback.DefaultDeleteListener;

/**
 * SwipPullRefresh Fragment
 */
public abstract class SwipePullRefreshFragment extends PullRefreshFragment {

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // This must follow super.initWidget, which is where refreshView gets set.
        View listView = getRefreshView();
        // listView拖拽效果
        if (listView instanceof SwipePullListView) {
            ((SwipePullListView) listView).setOnActSwipeOperateListener(new SwipeDeleteListener(this));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.common_swipepulltorefresh_list_layout;
    }

    @Override
    protected int getViewId() {
        return R.id.swipe_pull_refresh_list;
    }

    /**
     * 左滑删除
     */
    public void onItemDelete(int position){
            // 自定义实现
       ToastUtil.show(getActivity(),"删除", 0);
    }

    /**
     * Static nested class that holds an explicit fragment reference and forwards the position from
     * onDeleteItem to onItemDelete.
     */
    private static class SwipeDeleteListener extends DefaultDeleteListener {

        private SwipePullRefreshFragment fragment;

        public SwipeDeleteListener(SwipePullRefreshFragment fragment){
            this.fragment = fragment;
        }

        @Override
        public void onDeleteItem(Context context, int position) {
            fragment.onItemDelete(position);
        }
    }

}
