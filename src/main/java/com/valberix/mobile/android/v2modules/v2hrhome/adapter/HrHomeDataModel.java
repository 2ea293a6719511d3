/*
 * Gives a fragment the home-page groups from an HrHomeRepository. getFirstGroups uses fetchHome
 * and getSecondGroups uses loadCachedHome. initDataSource must run before either getter, because
 * dataSource stays null until then.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.v2modules.v2hrhome.data.source.HrHomeRepository;

import java.util.List;
import java.util.Map;

public class HrHomeDataModel extends BaseFragmentModel {
    private HrHomeRepository dataSource;

    public HrHomeDataModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void initDataSource(Context context) {
        // The guard keeps a single repository across repeated initDataSource calls.
        if (dataSource == null) {
            dataSource = new HrHomeRepository(context);
        }
    }

    public Map<String, List<Map<String, Object>>> getFirstGroups() {
        return dataSource.fetchHome();
    }

    public Map<String, List<Map<String, Object>>> getSecondGroups() {
        return dataSource.loadCachedHome();
    }
}
