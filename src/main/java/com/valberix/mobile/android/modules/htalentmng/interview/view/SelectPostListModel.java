/*
 * Supplies the list of posts to choose from, using PostModel for paged loading and the item layout
 * for display. fetchFromKeys and fetchToIds are matched by position: ivImage goes to the image
 * view and postTime to the date view, so the two arrays must keep the same length and order.
 * fetchSourceData loads the first page and fetchMoreData the next one. Both need initContext to
 * have created the API.
 */
package com.valberix.mobile.android.modules.htalentmng.interview.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.hpost.company.PostModel;

import java.util.List;
import java.util.Map;

public class SelectPostListModel extends DataListAdapter {

    private PostModel postListApi;

    public SelectPostListModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"ivImage", "postName", "postCompany", "postSalary", "postTime"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.job_item_iv_image, R.id.job_item_postname, R.id.job_item_company, R.id.job_item_salary, R.id.job_item_date};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.hr_interview_select_post_item_layout;
    }

    @Override
    protected void initContext(Context context) {
        if (postListApi == null) {
            postListApi = new PostModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Starts again from the first page; later pages come from fetchMoreData.
        return postListApi.loadFirstPage();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return postListApi.loadNextPage();
    }
}
