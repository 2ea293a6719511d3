/*
 * Base for pull-to-refresh message lists. It supplies the list layout and the image shown when the
 * list is empty. When a clicked row is a SwipeMenuLayout, it calls isClickItem on that row.
 */
package com.valberix.mobile.android.v2modules.v2msg.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgListAdapter;

public abstract class MsgListFragment extends PullRefreshFragment {

    private MsgListAdapter msgListDataAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not SwipeMenuLayout instances are ignored, so a subclass that needs other
        // click handling must override this method.
        if (view instanceof SwipeMenuLayout) {
            SwipeMenuLayout mswipeMenuLayout = (SwipeMenuLayout) view;
            mswipeMenuLayout.isClickItem();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_common_msg_pulltorefresh_list_layout;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_xiaoxi;
    }
}
