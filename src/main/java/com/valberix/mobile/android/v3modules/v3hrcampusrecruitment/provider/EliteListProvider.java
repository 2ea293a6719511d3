/*
 * Supplies an elite activity list built from the v3_eliteitem layout, with rows from
 * JyjxyActivityListModel: cached, refreshed and next-page rows. The model is built in initContext,
 * which must come before any data method. hasMoreItems reports whether paging has reached an empty
 * page.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.provider;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource.JyjxyActivityListModel;

import java.util.List;
import java.util.Map;

public class EliteListProvider extends DataListAdapter {

    private JyjxyActivityListModel model;
    /**
     * Starts true and is only ever set to false, by an empty page; a later refresh does not set it
     * back.
     */
    private boolean hasMore = true;

    public EliteListProvider(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected java.lang.String[] fetchFromKeys() {
        return new String[]{
                "s_activityIcon",
                "activityName",
                "s_startTime",
                "s_endTime",
                "subtitle",
                "registrationSum"
        };
    }

    @Override
    protected int[] fetchToIds() {
        // The six ids pair by index with the six keys, so for example registrationSum fills
        // applyCount_id.
        return new int[]{R.id.title_back_id, R.id.title_id,
                R.id.start_time_id, R.id.finish_time_id, R.id.subtitle_id, R.id.applyCount_id};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v3_eliteitem;
    }

    @Override
    protected void initContext(Context context) {
        // Built once, from the first context passed; later calls keep the first model.
        if (model == null)
            model = new JyjxyActivityListModel(context);
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        return model.loadCached();
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return model.refresh();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        List<Map<String, Object>> next = model.loadNextPage();
        // Only an empty list ends paging; a null page is returned as-is and leaves hasMore
        // unchanged.
        if (next != null && next.size() == 0) {
            hasMore = false;
        }
        return next;
    }

    public boolean hasMoreItems() {
        return hasMore;
    }
}
