/*
 * Supplies the sub-areas of one chosen area for a MapSelectAdapter picker. loadItems takes the
 * keyPositionTwoList param of the form "A===B", swaps the halves to rebuild the area-table key,
 * and converts the inner map of the matching entry into strings for display. initContext must
 * create the data object first.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.MapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.Map;

public class SubAreaAdapter extends MapSelectAdapter {
    private CopyOfBaseDataBpo dataBpo;

    public SubAreaAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview_item_white;
    }

    @Override
    protected Map<String, String> loadItems() {
        String positionTwoList = (String) getParam("keyPositionTwoList");
        String[] split = positionTwoList.split("===");

        // The halves are swapped to form the table key; for example, "p===q" looks up "q===p".
        String idKey=split[1]+"==="+split[0];

        Map<String, String> chargeInfos = null;
        Map<String,Map<String, Object>> wurenkong = dataBpo.getArea();
        if (wurenkong == null && dataBpo != null) {
            boolean result = dataBpo.loadBaseData(); // 加载基础数据
            // A failed base-data load returns null, and so does a key that matches no entry.
            if (!result) return chargeInfos;
            wurenkong = dataBpo.getArea();
        }
        for (Map.Entry<String, Map<String, Object>> entry : wurenkong.entrySet()) {
            String key = entry.getKey();
            // The scan stops at the first key equal to idKey and then reads that entry's inner
            // map.
            if ((idKey).equals(key)) {
                Map<String, Object> xinSubs = wurenkong.get(idKey);
                chargeInfos = MapUtils.convertToStringMap(xinSubs);
                break;
            }

        }
        return chargeInfos;
    }

    @Override
    protected void initContext(Context context) {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
    }
}
