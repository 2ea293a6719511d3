/*
 * A picker for the user's approved cast previews, built on PullRefreshFragment. CastOrderListModel
 * supplies the rows, the null-display methods supply the empty-list image and text, and tapping a
 * row returns castId and castTitle to the calling activity with result code 101.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.cast;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v3modules.v3common.fragment.cast.adapter.CastOrderListModel;

import java.util.Map;

/**
 * 选择预约的直播主题: my published previews (castView/listSelfPub.do); a tap returns the chosen
 * preview's castId and castTitle to the caller.
 */
public class CommonChoiceMyCastOrderFragment extends PullRefreshFragment {
    private CastOrderListModel orderAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v3_choice_my_cast_order;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // Created on the first call; later calls return the same adapter.
        if (orderAdapter == null) {
            orderAdapter = new CastOrderListModel(this);
        }
        return orderAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.icon_remen_null;
    }

    @Override
    protected String getNullTextview() {
        return "还没有审核通过的直播预告";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its header, so rows start at position 1.
        Object item = parent.getAdapter().getItem(position);
        // Items that are not maps, such as the header position, are ignored and the screen stays
        // open.
        if (item instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) item;
            Intent intent = new Intent();
            intent.putExtra("castId", DataUtils.toStr(map.get("castId")));
            intent.putExtra("castTitle", DataUtils.toStr(map.get("castTitle")));
            // The caller must match result code 101 and read the castId and castTitle extras, both
            // strings produced by DataUtils.toStr.
            mFrameActivity.setResult(101, intent);
            mFrameActivity.finish();
        }
    }
}
