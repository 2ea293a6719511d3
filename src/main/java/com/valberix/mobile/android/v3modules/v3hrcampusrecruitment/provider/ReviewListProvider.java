/*
 * Binds one activity introduction text to a fragment view through ActivityIntroductionModel:
 * cached data for the first display, then loaded data. Its single key, titledesc, maps to the
 * review text view. The model is created in prepareSource.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.provider;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource.ActivityIntroductionModel;

import java.util.Map;

public class ReviewListProvider extends FragmentDataAdapter {

    private ActivityIntroductionModel model;

    public ReviewListProvider(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected java.lang.String[] getViewNames() {
        // One key and one id, paired by index: titledesc fills hr_review_txt_id.
        return new String[]{"titledesc"};
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.hr_review_txt_id};
    }

    @Override
    protected Map<String, Object> createInitialData() {
        // Cached data gives the first display before loadData returns the model's fetched
        // introduction.
        return model.loadCached();
    }

    @Override
    public void prepareSource(Context context) {
        // Built from the inherited activity, not the context argument, and only on the first call.
        // createInitialData and loadData need it to have run.
        if (model == null)
            model = new ActivityIntroductionModel(activity);
    }

    @Override
    public Map<String, Object> loadData() {
        // Returns the model's fetchIntroduction result as-is, with no null handling here.
        return model.fetchIntroduction();
    }
}
