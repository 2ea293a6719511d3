/*
 * Supplies an activity list adapter with rows from WithoutJxyActivityListModel: cached rows first,
 * then refreshed and paged rows. Each row map fills the item views by pairing keys with view ids.
 * The model is built in initContext, which must run before any data method.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.provider;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityItemAdapter;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource.WithoutJxyActivityListModel;

import java.util.List;
import java.util.Map;

public class ActivityListProvider extends ActivityItemAdapter {

    private WithoutJxyActivityListModel model;

    public ActivityListProvider(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Kept in the same order as fetchToIds. For example, the fourth entry, praiseSum, sits
        // beside tv_action_zambia.
        return new String[]{
                "s_activityIcon",
                "activityName",
                "s_startTime",
                "praiseSum",
                "commSum"
        };
    }

    @Override
    protected int[] fetchToIds() {
        // Each id receives the value stored under the key at the same index in fetchFromKeys; for
        // example, index 0 binds s_activityIcon to iv_activity_cover.
        return new int[]{
                R.id.iv_activity_cover,
                R.id.tv_activity_title,
                R.id.tv_activity_starttime,
                R.id.tv_action_zambia,
                R.id.tv_action_comment
        };
    }

    @Override
    protected void initContext(Context context) {
        // The model is built once, from the first context passed; later calls keep it.
        if(model==null)
            model=new WithoutJxyActivityListModel(context);
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        // Cached rows serve as the local data, the model's refresh as the source data, and its
        // next page as more data.
        return model.loadCached();
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return model.refresh();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return model.loadNextPage();
    }
}
