/*
 * Pull-to-refresh list of campus recruitment activities from ActivityListAdapter, with an
 * ActivityActionHandler attached once when the adapter is built. A row tap passes the item,
 * shifted for the header row, to SchoolDetailLauncher with 1 as its third argument.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.ActivityActionHandler;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter.ActivityListAdapter;

/**
 * 人才端 校招活动列表（HR 端为 HrCampusDoubleSelectFragment）
 */
public class TanlentHdHomeFragment extends PullRefreshFragment {

    private ActivityListAdapter dataAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v2_school_main_pulltorefresh_list_layout;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (dataAdapter == null) {
            dataAdapter = new ActivityListAdapter(this);
            // Attached only when the adapter is first created, so the adapter keeps a single
            // handler.
            dataAdapter.setActionHandler(new ActivityActionHandler(this));
        }
        return dataAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_data_image;
    }

    @Override
    protected String getNullTextview() {
        return "暂无活动内容";
    }

    @Override
    protected void initDataAdapter() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dataAdapter != null) {
            Object data = dataAdapter.getItem(position - 1);// 由于上方加了head
            // The item is passed on without a type check; e.g. a tap at position 3 passes adapter
            // item 2.
            SchoolDetailLauncher.launch(mFrameActivity, data, 1);
        }
    }
}
