/*
 * Feeds a paged list of one recruiter's job posts. Rows are loaded through PostListModel, and each
 * row map's values are bound to the item layout's views by position in the key and id arrays. The
 * recruiter is read from the hrUserId parameter on every page load.
 */
package com.valberix.mobile.android.modules.tjobchance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.tjobchance.model.PostListModel;

import java.util.List;
import java.util.Map;

/**
 * 招聘者职位列表
 */
public class HrPostsAdapter extends DataListAdapter {

    private PostListModel dataSource;

    public HrPostsAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Order matters: the n-th key fills the n-th view id in fetchToIds, so both arrays must
        // keep their nine entries in step; e.g. postSalary goes to job_item_salary.
        return new String[]{"ivImage", "postName", "company", "postaddr", "postSalary",
                "experience", "refreshTime", "workType", "postEdu"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.job_item_iv_image, R.id.job_item_postname, R.id.job_item_company,
                R.id.job_item_postaddr, R.id.job_item_salary, R.id.job_item_exp,
                R.id.job_item_refresh_time, R.id.job_item_type, R.id.job_item_edu};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.talent_jc_beview_hrposts_item_layout;
    }

    @Override
    protected void initContext(Context context) {
        // The model is created once per adapter; fetchSourceData and fetchMoreData assume
        // initContext has already run.
        if (dataSource == null) {
            dataSource = new PostListModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        String hrUserId = getParamString("hrUserId");
        // The first page restarts paging; fetchMoreData then asks the same model for the next page
        // of the same recruiter.
        return dataSource.loadFirstPage(hrUserId);
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        String hrUserId = getParamString("hrUserId");
        return dataSource.loadNextPage(hrUserId);
    }
}
