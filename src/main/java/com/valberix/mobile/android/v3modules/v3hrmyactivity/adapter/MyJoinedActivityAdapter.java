/*
 * Gives the joined-activities list the same row layout and key-to-view binding as
 * MyActivityAdapter. Its cache, refresh and load-more calls go to a MyJoinedActivityModel, which
 * is created lazily in initContext.
 */
package com.valberix.mobile.android.v3modules.v3hrmyactivity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.model.MyJoinedActivityModel;

import java.util.List;
import java.util.Map;

public class MyJoinedActivityAdapter extends DataListAdapter {


    private MyJoinedActivityModel model;

    public MyJoinedActivityAdapter(Fragment fragment) {
        super(fragment);
    }


    @Override
    protected String[] fetchFromKeys() {
        // Key order must stay aligned with the view ids in fetchToIds below.
        return new String[]{
                "s_activityIcon",
                "activityName",
                "s_startTime",
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[] {
                R.id.iv_activity_cover,
                R.id.tv_activity_title,
                R.id.tv_activity_starttime,
        };
    }

    @Override
    protected void initContext(Context context) {
        // Created once and then reused, so the model's page counter lasts across refresh and
        // loadMore.
        if(model == null){
            model = new MyJoinedActivityModel(context);
        }
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_school_activity_myjoin_list_item;
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        // Returns null when nothing is cached for the model's current page, or when the cached
        // JSON does not parse.
        return model.getCachedList();
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return model.refresh();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return model.loadMore();
    }
}
