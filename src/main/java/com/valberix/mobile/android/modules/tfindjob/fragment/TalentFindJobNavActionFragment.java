/*
 * Job list for a navigation action. It reuses FindJobFragment's grid layout and header, loads rows
 * with NavActionJobLoader, and opens PostDetailActivity with the tapped row's jobId and postName.
 * getDataAdapter stores the loader in dataAdapter, which onItemClick reads.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.modules.tfindjob.loader.NavActionJobLoader;

import java.util.Map;

/**
 * 展示推图动作的数据列表..
 */
public class TalentFindJobNavActionFragment extends FindJobFragment {
    private DataListAdapter dataAdapter;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is shifted down by one, so position 1 reads adapter item 0, while the
        // other list fragments use the position unchanged.
        Object object=dataAdapter.getItem(position - 1);
        if(object instanceof Map<?,?>){
            String postId=DataUtils.toStr(((Map<?, ?>) object).get("jobId"));
            String postName=DataUtils.toStr(((Map<?, ?>) object).get("postName"));
            
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("postId", postId);
            intent.putExtra("postName", postName);
            startActivity(intent);
        }
    }
    
    @Override
    protected DataListAdapter getDataAdapter() {
        // A new loader is built whenever isValidDataAdapter rejects the stored one.
        if (!isValidDataAdapter(dataAdapter)) {
            dataAdapter = new NavActionJobLoader(this);
        }
        return dataAdapter;
    }
}
