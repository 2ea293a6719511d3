/*
 * Feeds the list of the user's own job applications. PostSendModel loads rows page by page, and
 * each row's six values are bound to the item views by matching position. The same model deletes
 * the record named by the chanceId parameter.
 */
package com.valberix.mobile.android.modules.tjobchance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.tjobchance.model.PostSendModel;

import java.util.List;
import java.util.Map;

/**
 * 我的投递
 */
public class MyChanceAdapter extends DataListAdapter {

    private PostSendModel dataSource;

    public MyChanceAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Index n of this array fills view id n of fetchToIds; e.g. date goes to job_item_date.
        return new String[]{"ivImage", "postName", "company", "salary", "date", "status"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.job_item_iv_image, R.id.job_item_postname, R.id.job_item_company,
                R.id.job_item_salary, R.id.job_item_date, R.id.job_item_status};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.talent_jc_tab_myjobchance_item_layout;
    }

    @Override
    protected void initContext(Context context) {
        // Built only on the first initContext call; loading and deleting assume it exists.
        if (dataSource == null) {
            dataSource = new PostSendModel(context);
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

    public boolean deleteSendRecord() {
        String chanceId = getParamString("chanceId");
        // The result reports whether the model deleted the record, so chanceId must be set as a
        // parameter first.
        return dataSource.deleteSendRecord(chanceId);
    }
}
