/*
 * Lists third-party platforms from ThirdpartyModel, showing each "logo" and "entpName" in the
 * talent_import_resume_item layout. getLocalData supplies the cached list and fetchSourceData the
 * fetched one; there is no paging.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.ThirdpartyModel;

import java.util.List;
import java.util.Map;

public class ResumePlatformAdapter extends DataListAdapter {

    private ThirdpartyModel dataModel;


    public ResumePlatformAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"logo", "entpName"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.talent_platform_image,
                R.id.tv_platform_name};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.talent_import_resume_item;
    }


    @Override
    protected void initContext(Context context) {
        if (dataModel == null) {
            dataModel = new ThirdpartyModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        // Unlike fetchSourceData, this has no null check, so initContext must have run first.
        return dataModel.loadCachedThirdparty();
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        List<Map<String, Object>> result = null;

        // If initContext has not yet created the model, null is returned instead of a list.
        if (dataModel != null) {
            result = dataModel.fetchThirdparty();
        }

        return result;
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return null;
    }


}
