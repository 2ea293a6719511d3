/*
 * Feeds hot search words to a FragmentDataAdapter as one list under the key "tv", which
 * getViewNames binds to R.id.mt_text. prepareSource creates CopyOfBaseDataBpo. loadData then reads
 * its hot post map and converts each value with DataUtils.toStr, in the map's iteration order.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotSearchTagsProvider extends FragmentDataAdapter {
    private CopyOfBaseDataBpo dataBpo;

    public HotSearchTagsProvider(Fragment fragment) {
        super(fragment);
    }

    /**
     * 数据映射到视图的键名
     */
    @Override
    protected String[] getViewNames() {
        return new String[] { "tv" };
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.mt_text };
    }

    /**
     * loadData reads dataBpo, so this method must have run before loadData is called.
     */
    @Override
    protected void prepareSource(Context context) {
        if (dataBpo == null) {
            dataBpo = new CopyOfBaseDataBpo(context);
        }
    }

    @Override
    protected Map<String, Object> loadData() {
        Map<String, Object> postHotDef = dataBpo.getPostHotDef();
        Map<String, Object> mapData = new HashMap<>();
        List<String> result = new ArrayList<String>();
        // Values are converted with DataUtils.toStr rather than cast, so a value that is not a
        // String does not throw here.
        for (Map.Entry<String, Object> entryTwo : postHotDef.entrySet()) {
            String string = DataUtils.toStr(entryTwo.getValue());
            result.add(string);
        }
        // This key must match getViewNames.
        mapData.put("tv", result);
        return mapData;
    }

}
