/*
 * Backs the interview record list. HrLookupModel supplies paged rows whose ivImage, hrName,
 * company, date and status values fill the item layout, and deleteLookupTrail removes one record
 * chosen by the id parameter.
 */
package com.valberix.mobile.android.modules.tjobchance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.tjobchance.model.HrLookupModel;

import java.util.List;
import java.util.Map;

/**
 * 被面试记录
 */
public class InterviewAdapter extends DataListAdapter {

    private HrLookupModel dataSource;

    public InterviewAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Matched by index to fetchToIds; e.g. status, the fifth key, fills job_item_status.
        return new String[]{"ivImage", "hrName", "company", "date", "status"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.job_item_iv_image, R.id.job_item_hrname, R.id.job_item_company,
                R.id.job_item_date, R.id.job_item_status};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.talent_jc_tab_beview_item_layout;
    }

    @Override
    protected void initContext(Context context) {
        // The model is built once, and every load and delete below uses it.
        if (dataSource == null) {
            dataSource = new HrLookupModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataSource.loadFirstPage();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return dataSource.loadNextPage();
    }

    /**
     * Returns the model's result for the record named by the current id parameter, so that
     * parameter must be set before calling.
     */
    public boolean deleteLookupTrail() {
        String id = getParamString("id");
        return dataSource.deleteLookupTrail(id);

    }
}
