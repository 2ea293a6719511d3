/*
 * Shows the job-experience entries of the personal home page as a list: the inherited list adapter
 * takes rows from JobExpModel2.listJobExp, copies the four keys into the four views of each item
 * layout by position, then calls onItemViewBound so the duties line can be hidden.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.model.JobExpModel2;

import java.util.List;
import java.util.Map;

/**
 * 个人主页的工作经历适配器
 */
public class HomeWorkExperienceAdapter extends DataListAdapter {

    public HomeWorkExperienceAdapter(Fragment fragment) {
        super(fragment);
    }

    private JobExpModel2 dataSource;

    /**
     * 提供数据列表要显示的数据key列表
     */
    @Override
    protected String[] fetchFromKeys() {
        // Position matters: key n fills view n of fetchToIds, so "jobRes" lands in tv_others.
        return new String[]{"entName", "startEndTime", "post", "jobRes"};
    }

    /**
     * 填充数据的View id列表
     */
    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.tv_company_name, R.id.tv_time, R.id.tv_post_name, R.id.tv_others};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_my_home_page_work_experiennce_item;
    }

    @Override
    protected void initContext(Context context) {
        // No null check, so every call replaces the model with a fresh one.
        dataSource = new JobExpModel2(context);
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataSource.listJobExp();
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        // Returns null, so no further page is added to the first list.
        return null;
    }

    @Override
    protected void onItemViewBound(int position, View view) {
        // TextUtils.isEmpty is true for both null and "", so a row whose "jobRes" is missing or
        // blank hides tv_others instead of showing an empty line.
        String jobRes = DataUtils.getString(getItem(position), "jobRes");
        View tvOthers = view.findViewById(R.id.tv_others);
        if (tvOthers != null) {
            tvOthers.setVisibility(TextUtils.isEmpty(jobRes) ? View.GONE : View.VISIBLE);
        }
    }
}
