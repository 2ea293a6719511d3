/*
 * Shows a pull-to-refresh list backed by CastOrderListAdapter, with an empty-state image and
 * prompt. The list reloads when the adapter reports a change through its listener, or when an
 * activity result arrives with request code 106 and result code 101.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3common.castabout.adapter.CastOrderListAdapter;

public class CommonCastOrderFragment extends PullRefreshFragment {

    private CastOrderListAdapter orderAdapter;

    private View start_live;

    @Override
    protected int getLayout() {
       return R.layout.cast_order_common;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // The adapter is created only once, but setOrderChangeListener runs on every call. Each call passes
        // a listener that reloads the list.
        if(orderAdapter == null)
            orderAdapter = new CastOrderListAdapter(this);
        orderAdapter.setOrderChangeListener(new CastOrderListAdapter.OrderChangeListener() {
            @Override
            public void refresh() {
                refreshData();
            }
        });
        return orderAdapter;
    }
    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.icon_remen_null;
    }

    @Override
    protected String getNullTextview() {
        return "赶快发起直播预告吧";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}



    /**ListView  设置空数据显示 */
    @Override
    protected void setNullDisplayVisibility() {
        // Without both the adapter and the empty view there is nothing to toggle, so the method
        // returns silently.
        if (dataAdapter != null && nullView != null) {
            int size = dataAdapter.getCount();
            // A count of 1 still counts as empty: 0 or 1 shows the empty view, and 2 or more hides
            // it.
            if (size <= 1) {
                nullView.setVisibility(View.VISIBLE);
            } else {
                nullView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request and result pair is ignored, and the list keeps its current data.
        if (requestCode == 106 && resultCode == 101) {
            refreshData();
        }
    }
}
