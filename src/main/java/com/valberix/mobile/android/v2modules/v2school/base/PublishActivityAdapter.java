/*
 * Lists published activities, binding the s_ icon, start time, end time and status keys plus
 * activityName to the cover, title, time and state views by position. Rows come from an
 * ActivityPageLoader: the first page on refresh, the next page on load more, and its cached list
 * for local data.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityPageLoader;

import java.util.List;
import java.util.Map;

public class PublishActivityAdapter extends DataListAdapter {

    private ActivityPageLoader publishProvider;

    public PublishActivityAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Keys pair by index with fetchToIds, five each, so s_status fills tv_state.
        return new String[]{
                "s_activityIcon",
                "activityName",
                "s_startTime",
                "s_endTime",
                "s_status"
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.iv_activity_cover,
                R.id.tv_activity_title,
                R.id.tv_activity_starttime,
                R.id.tv_activity_endtime,
                R.id.tv_state
        };
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_home_publish_activity_item;
    }

    @Override
    protected void initContext(Context context) {
        // There is no null check here: each call replaces the loader with a new
        // ActivityPageLoader.
        publishProvider = new ActivityPageLoader(context);
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Needs initContext to have created publishProvider; all three data methods call it
        // directly.
        return publishProvider.refreshFirstPage();
    }

    @Override
    protected List<Map<String,Object>> getLocalData() {
        return publishProvider.getCachedList();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return publishProvider.loadNextPage();
    }
}
