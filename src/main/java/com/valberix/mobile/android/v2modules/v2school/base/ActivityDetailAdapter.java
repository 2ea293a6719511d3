/*
 * Fills the activity detail screen from one map: each name in getViewNames binds to the view id at
 * the same index in getViewIds. prepareSource creates the ActivityDetailModel once.
 * createInitialData reads the model's cached detail and loadData fetches the detail, both keyed by
 * the adapter's activityId and args parameters.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityDetailModel;

import java.util.Map;

public class ActivityDetailAdapter extends FragmentDataAdapter {

    private ActivityDetailModel detailProvider;

    public ActivityDetailAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] getViewNames() {
        return new String[]{
                "activityCover",
                "activityName",
                "activityTypeName",
                "activityDesc",
                "activityRegistText",
                "actionZambia",
                "actionComment"
        };
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{
                R.id.iv_activity_cover,
                R.id.tv_activit_name,
                R.id.tv_activity_typename,
                R.id.tv_activity_desc,
                R.id.tv_activity_registtext,
                R.id.tv_action_zambia,
                R.id.tv_action_comment
        };
    }

    @Override
    protected void prepareSource(Context context) {
        // The model is created only when absent, so repeated prepareSource calls keep the same
        // model.
        if(detailProvider == null){
            detailProvider = new ActivityDetailModel(context);
        }
    }

    @Override
    protected Map<String, Object> createInitialData() {
        // Needs prepareSource to have run first, because detailProvider is null before that.
        String activityId = getParamString("activityId");
        String args = getParamString("args");
        return detailProvider.getCachedDetail(activityId,args);
    }

    @Override
    protected Map<String, Object> loadData() {
        String activityId = getParamString("activityId");
        String args = getParamString("args");
        return detailProvider.fetchDetail(activityId,args);
    }
}
