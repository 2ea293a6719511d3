/*
 * Feeds the nearby post list: rows come from NearbyPostService pages filtered by the stored
 * "CurrentLocation", each row map is bound to list views through parallel key and id arrays, and
 * checked posts are delivered through PostSearchApi. fetchSourceData must run before
 * fetchMoreData, since only it builds params and resets the page counter.
 */
package com.valberix.mobile.android.v3modules.talentnpost.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.PostListAdapter;

import java.util.List;
import java.util.Map;

public class NearbyPostAdapter extends PostListAdapter {
    /**
     * Kept across initContext calls, so its page counter carries over from first-page to next-page
     * loads.
     */
    private com.valberix.mobile.android.v3modules.talentnpost.service.NearbyPostService postService;
    private com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.PostSearchApi searchService;
    public NearbyPostAdapter(Fragment fragment) {
        super(fragment);
    }

    /** Re-binds the services to the fragment's activity (initContext keeps existing ones). */
    public void attachContext(Fragment fragment) {
        initContext(fragment.getActivity());
    }

    @Override
    protected String[] fetchFromKeys() {
        // Entry i is bound to fetchToIds()[i]; both arrays have nine entries, e.g. "postName"
        // fills tv_post_name and "fmtPubTime" fills tv_today.
        return new String[]{"entpLogo", "postName", "entpName", "postSalary", "entpScope_EntpNature", "entpNature", "entpScope", "natureWork", "fmtPubTime"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_entp_logo, R.id.tv_post_name, R.id.tv_company_name, R.id.tv_salary,R.id.tv_entp_nature_scope, R.id.tv_sell_point, R.id.tv_number_man, R.id.iv_nature_work, R.id.tv_today};
    }

    @Override
    protected void initContext(Context context) {
        if (searchService == null)
            searchService= new com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.PostSearchApi(context);
        if (postService == null)
            postService= new com.valberix.mobile.android.v3modules.talentnpost.service.NearbyPostService(context);
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        // Fills params first; fetchMoreData reuses them without rebuilding, so later pages keep
        // the first page's filters.
        buildRequestParams();
        String CurrentLocation = getParamString("CurrentLocation");

        return postService.searchFirstPage(params,CurrentLocation);
    }
    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        String CurrentLocation = getParamString("CurrentLocation");
        return postService.searchNextPage(params,CurrentLocation);
    }

    @Override
    public Map<String, Object> submitCheckedItems() {
    	// Collects the postId of the checked rows and delivers the resume for them through
    	// PostSearchApi.
    	String postId=getSelectedValues("postId");
    	return searchService.deliverResume(postId);
    }
    @Override
    protected void onItemViewBound(int position, View convertView) {
        super.onItemViewBound(position, convertView);
        View tv_today = convertView.findViewById(R.id.tv_today);
        if(null != getDataList()){
            Map<String, Object> obj = getDataList().get(position);
            if(null != obj){
                String fmtPubTime = (String)obj.get("fmtPubTime");
                // tv_today is hidden when fmtPubTime is empty and shown otherwise; both branches
                // set it because list rows reuse views that may still carry the previous row's
                // state.
                if(StringUtils.isEmpty(fmtPubTime)){
                    tv_today.setVisibility(View.GONE);
                }else{
                    tv_today.setVisibility(View.VISIBLE);
                }

            }

        }
    }

}
