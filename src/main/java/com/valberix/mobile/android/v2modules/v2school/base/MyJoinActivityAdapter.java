/*
 * Lists the activities the user has registered for. It reuses ActivityItemAdapter's bindings and
 * click handling but with its own row layout. A UserRegistPageLoader created once in initContext
 * supplies the first page, the next page and the cached list.
 */
package com.valberix.mobile.android.v2modules.v2school.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2school.model.UserRegistPageLoader;

import java.util.List;
import java.util.Map;

public class MyJoinActivityAdapter extends ActivityItemAdapter {

    private UserRegistPageLoader joinProvider;

    public MyJoinActivityAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_school_activity_myjoin_list_item;
    }

    @Override
    protected void initContext(Context context) {
        if(joinProvider == null){
            joinProvider = new UserRegistPageLoader(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Both fetch methods return null until initContext has created joinProvider.
        return joinProvider!=null?joinProvider.refreshFirstPage():null;
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return joinProvider!=null?joinProvider.loadNextPage():null;
    }

    @Override
    protected List<Map<String,Object>> getLocalData() {
        // Needs initContext to have created joinProvider before this is called.
        return joinProvider.getCachedList();
    }

}
