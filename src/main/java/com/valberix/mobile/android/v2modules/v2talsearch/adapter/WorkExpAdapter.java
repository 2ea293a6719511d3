/*
 * Supplies work-experience options for a MapSelectAdapter picker, read from CopyOfBaseDataBpo's
 * HrWorkExp table through wrapQuanBu and converted to a String map; initContext must create the
 * data object before loadItems runs.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.MapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.Map;

public class WorkExpAdapter extends MapSelectAdapter {
    private CopyOfBaseDataBpo dataBpo;

    public WorkExpAdapter(Fragment fragment) {
        super(fragment);
    }


    @Override
    protected Map<String, String> loadItems() {
        Map<String,Object> chargeInfos = dataBpo.getHrWorkExp();

        chargeInfos = dataBpo.wrapQuanBu(chargeInfos);

        // When the wrapped result is null, base data is loaded and the raw table is read again
        // without passing through wrapQuanBu, and a failed load returns null.
        if (chargeInfos == null && dataBpo != null) {
            boolean result = dataBpo.loadBaseData(); // 加载基础数据
            if (!result) return null;
            chargeInfos = dataBpo.getHrWorkExp();
        }
        return MapUtils.convertToStringMap(chargeInfos);

    }

    @Override
    protected int getItemLayout() {
        return R.layout.v2_post_simple_textview;
    }

    @Override
    protected void initContext(Context context) {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
    }
}
