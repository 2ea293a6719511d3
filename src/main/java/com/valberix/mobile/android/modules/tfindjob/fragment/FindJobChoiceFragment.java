/*
 * Shows a pull-to-refresh list of job posts from SearchJobLoader and opens PostDetailActivity with
 * the tapped row's jobId and postName. getDataAdapter creates the loader on its first call and
 * keeps it in dataAdapter, the same field that onItemClick reads, so the list must have requested
 * its adapter before any tap.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.modules.tfindjob.loader.SearchJobLoader;

import java.util.Map;

public class FindJobChoiceFragment extends PullRefreshFragment {
    private SearchJobLoader dataAdapter;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, and rows that are not Maps are
        // ignored.
        Object object = dataAdapter.getItem(position);
        if(object instanceof Map<?,?>){
            String postId = DataUtils.toStr(((Map<?, ?>) object).get("jobId"));
            String postName = DataUtils.toStr(((Map<?, ?>) object).get("postName"));
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("postId", postId);
            intent.putExtra("postName", postName);
            startActivity(intent);
        }
    }
    
    
    @Override
    protected int getLayout() {
        return R.layout.talent_find_job_layout;
    }
    
    @Override
    protected int getViewId() {
        return R.id.talent_find_job_view;
    }
    
    @Override
    protected DataListAdapter getDataAdapter() {
        // The loader is created only while the field is null, so one instance lasts for the
        // fragment's lifetime.
        if(dataAdapter == null){
            dataAdapter = new SearchJobLoader(this);
        }
        return dataAdapter;
    }
}
