/*
 * Binds the job expectation form. loadData pulls the expectation through ExpectModel, and
 * saveExpect forwards the edited values to it.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v3modules.v3talenthome.api.ExpectModel;

import java.util.Map;

/**
 * 求职期望表单的管理
 */
public class ExpectFormHolder extends FragmentDataAdapter {

    private ExpectModel expectModel;

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public ExpectFormHolder(Fragment activity) {
        super(activity);
    }

    @Override
    protected String[] getViewNames() {

        // Listed in the same order as the ids in getViewIds. These are the same four keys that
        // ExpectModel.getExpect puts, each holding a SelectItemData pair.
        return new String[]{
                "jobNature", "expectPost", "expectCity", "expectSalary"
        };
    }

    @Override
    protected int[] getViewIds() {

        return new int[]{
                R.id.st_work_type, R.id.st_expect_post, R.id.st_expect_city, R.id.st_expect_salary
        };
    }

    @Override
    protected void prepareSource(Context activity) {
        // This is the only place expectModel is assigned, so loadData and saveExpect need it to
        // have run first.
        expectModel = new ExpectModel(activity);
    }

    /**
     * @return 期望对象
     */
    @Override
    protected Map<String, Object> loadData() {
        // May return null when the request or the parse fails.
        return expectModel.getExpect();
    }

    public Map<String, Object> saveExpect(ParamsMap params) {
        return expectModel.saveExpect(params);
    }
}
