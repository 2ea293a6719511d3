/*
 * Shows rows from a ListDataBinder in a MySelfListView, with an optional loading dialog and a
 * callback once rows arrive. initWidget leads to initViews, which creates the binder, registers
 * this holder as its item listener and calls refreshData. refreshData first starts resetList to
 * show cached rows. It then reloads the first page and, if any rows came back, hides the empty
 * view, rebuilds the list's child views and calls the LoadedListener. loadMoreData appends the
 * next page instead. The canLoad flag is checked by all three paths and set true when the refresh
 * and load-more tasks finish.
 */
package com.valberix.mobile.android.aframe.holder.commonlistholder;

import android.app.Dialog;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ItemActionListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

/**
 * Holder that shows a list in a MySelfListView, filled by a ListDataBinder.
 */
public abstract class MySelfListHolder extends BaseHolder implements ItemActionListener {

    private MySelfListView listView;
    private ListDataBinder binder;
    private View nullView;
    private boolean canLoad = true;
    private View rootView;
    private Dialog dialog;
    private LoadedListener listener;

    public MySelfListHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);

    }


    @Override
    public void initWidget(View view) {
        this.rootView = view;
        initViews(view);
    }


    protected void initViews(View view) {
        listView = (MySelfListView) view.findViewById(R.id.mslv);
        nullView = view.findViewById(R.id.ll_null_view);
        if (listView != null) {
            listView.setClickable(false);
        }
        // createBinder must return a non-null binder here, because its item listener is set on the
        // next line. The tasks below create one again only if binder is still null.
        binder = createBinder();
        // Row clicks from the binder come back to this holder's onItemAction, which a subclass
        // implements.
        binder.setItemClickListener(this);
        refreshData(null);
    }

    @Override
    public int getLayout() {
        return R.layout.common_widget_comment_list_layout_mslv;
    }

    /**
     * @return ListDataBinder
     */
    protected abstract ListDataBinder createBinder();


    private void hideNullView() {
        if (nullView != null) {
            ViewUtil.setVisible(nullView, false);
        }
    }

    /**
     * Shows the cached data before the first page is fetched.
     */
    private void resetList() {
        if (canLoad) {
            new HandlerTask() {
                @Override
                protected void doWork() {
                    if (binder != null) {
                        // Cached rows give the list something to show while refreshData's own task
                        // fetches the first page.
                        binder.reloadFromCache();
                    }
                    if (listView != null) {
                        listView.setAdapter(binder);
                    }

                }

                @Override
                protected void onMessage() {
                    if (listView != null) {
                        // Child views are dropped before rebuilding, so views made for older data
                        // are not kept.
                        listView.removeAllViews();
                        listView.refreshViews();
                    }
                }
            }.execute();
        }
    }


    public void refreshData(final PullToRefreshScrollView mPullRefreshScrollView) {
        if (canLoad != true) {
            if (dialog != null) {
                // A blocked refresh still dismisses the loading dialog, so this call does not
                // leave it open.
                dialog.dismiss();
            }
            return;
        }
        // resetList starts its own cache task before the first-page task below is created.
        resetList();
        new HandlerTask() {
            @Override
            protected void doWork() {
                if (binder == null) {
                    binder = createBinder();
                }
                if (binder != null) {
                    binder.reloadFirstPage();
                }
                if (listView != null) {
                    listView.setAdapter(binder);
                }
            }

            @Override
            protected void onMessage() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                canLoad = true;
                if (null != mPullRefreshScrollView) {
                    mPullRefreshScrollView.onRefreshComplete();
                    // After a pull refresh, the scroll view is returned to its top.
                    mPullRefreshScrollView.scroll(0, 0);
                }
                if (binder == null || listView == null) {
                    return;
                }
                int listCount = binder.getCount();
                // With zero rows nothing is rebuilt, the empty view stays, and the LoadedListener
                // is not called.
                if (listCount > 0) {
                    hideNullView();
                    listView.removeAllViews();
                    listView.refreshViews();
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
            }
        }.execute();
    }

    public void loadMoreData(final PullToRefreshScrollView mPullRefreshScrollView) {
        if (canLoad) {
            new HandlerTask() {
                @Override
                protected void doWork() {
                    // Without a binder, a load-more behaves as a first load.
                    if (binder == null) {
                        binder = createBinder();
                        if (binder != null) {
                            binder.reloadFirstPage();
                        }
                    } else {
                        binder.loadNextPage();
                    }
                }

                @Override
                protected void onMessage() {
                    canLoad = true;
                    if (listView == null || binder == null) {
                        return;
                    }
                    // Unlike refreshData, the existing child views are not removed before
                    // refreshViews.
                    listView.refreshViews();
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                }
            }.execute();
        }
    }

    /**
     * This class only dismisses the dialog: at the end of refreshData's task, or when refreshData
     * is blocked.
     */
    public void setLoadingDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setLoadedListener(LoadedListener listener) {
        this.listener = listener;
    }

    public interface LoadedListener {
        public void onLoaded();
    }
}
