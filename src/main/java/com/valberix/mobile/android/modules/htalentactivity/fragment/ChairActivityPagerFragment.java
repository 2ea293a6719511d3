/*
 * Shows the paged activity list in a pull-to-refresh list and reacts to its taps. getDataAdapter
 * builds one ChairActionAdapter and registers this fragment as its row-button listener. Tapping a
 * row opens ChairActivityDetailActivity for a result, with the row's id. The inner header listener
 * opens ChairInitiatingActivity from the edit icon.
 */
package com.valberix.mobile.android.modules.htalentactivity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.htalentactivity.activity.ChairActivityDetailActivity;
import com.valberix.mobile.android.modules.htalentactivity.activity.ChairInitiatingActivity;
import com.valberix.mobile.android.modules.htalentactivity.activity.OnActionClickListener;
import com.valberix.mobile.android.modules.htalentactivity.adapter.ChairActionAdapter;

import java.util.Map;

/**
 * 卓聘活动Pager
 */
public class ChairActivityPagerFragment extends PullRefreshFragment implements
        OnActionClickListener {

    protected ImageView mShare;
    protected ImageView mZambia;
    protected ImageView mComment;
    protected ImageView mRegistration;
    protected RelativeLayout mActionContent;

    private ChairActionAdapter mChairActivityAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the pull-to-refresh header, as in the other lists
        Object object = mChairActivityAdapter.getItem(position - 1);
        // Only map items are opened. The map's id, converted with DataUtils.toStr, travels as the
        // id extra that the detail activity stores, and request code 100 marks the returned
        // result.
        if (object instanceof Map) {
            String idActivity = DataUtils.toStr((((Map) object).get("id")));
            Intent intent = new Intent(mFrameActivity, ChairActivityDetailActivity.class);
            intent.putExtra("id", idActivity);
            startActivityForResult(intent, 100);
        }

    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

    }

    private void initHead() {
        mFrameActivity.getHeadFragment().resetVisibility();
        mFrameActivity.getHeadFragment().setVisibility(R.id.icon_edit, View.VISIBLE);
        mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new ChairHeadOperateListener(this));
    }

    // 卓聘活动按钮点击
    @Override
    public void callback(int position, int viewId) {
        switch (viewId) {

            default:
                break;
        }
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // The adapter is made once and kept across calls, but the listener is set on each call, so
        // it always points to this fragment.
        if (mChairActivityAdapter == null)
            mChairActivityAdapter = new ChairActionAdapter(this);

        mChairActivityAdapter.setOnActionClickListener(this);
        return mChairActivityAdapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_fragment_chairaction_layout;
    }

    /**
     * Id of the list view within that layout.
     */
    @Override
    protected int getViewId() {
        return R.id.fragment_chairaction_lv;
    }


    /**
     * Header listener that keeps the default toolbar handling and holds the owning fragment to
     * reach its host activity.
     */
    private class ChairHeadOperateListener extends DefaultToolbarClickListener {
        ChairActivityPagerFragment fragment;

        public ChairHeadOperateListener(ChairActivityPagerFragment chairActivityPagerFragment) {
            this.fragment = chairActivityPagerFragment;
        }

        @Override
        public void onShareClick(View view) {

        }

        @Override
        public void onEditClick(View v) {
            // The default edit handling runs first, then the initiating screen opens from the
            // fragment's activity; it is started without a request code, so no result comes back
            // here.
            super.onEditClick(v);
            Intent intent = new Intent(fragment.getActivity(), ChairInitiatingActivity.class);
            ChairActivityPagerFragment.this.startActivity(intent);

        }
    }

}
