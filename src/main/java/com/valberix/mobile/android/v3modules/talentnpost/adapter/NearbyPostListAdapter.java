/*
 * Wraps NearbyPostService for PostModelAdapter, exposing a single unpaged nearby-post search.
 */
package com.valberix.mobile.android.v3modules.talentnpost.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.modules.tdiscover.post.adapter.PostModelAdapter;

import java.util.List;
import java.util.Map;

public class NearbyPostListAdapter extends
        PostModelAdapter {

    private com.valberix.mobile.android.v3modules.talentnpost.service.NearbyPostService postService;


    public NearbyPostListAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    protected void initContext(Context context) {
        // Each initContext call builds a fresh service, replacing the previous one.
        postService = new com.valberix.mobile.android.v3modules.talentnpost.service.NearbyPostService(
                context);
    }

    //搜索附近职位
    public List<Map<String, Object>> loadNearbyPosts(ParamsMap serMap) {
        // Goes through the synchronized fetch, which adds only login and channel fields, so
        // location and paging must come in serMap.
        return postService.searchPosts(serMap);
    }

}
