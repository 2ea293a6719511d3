/*
 * Base for job list screens, providing a pull-to-refresh grid layout and a header showing only
 * title and back. The title comes from the activity's "navName" parameter. Subclasses supply the
 * adapter and item-click handling.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;

/**
 * 找工作Fragment
 */

public abstract class FindJobFragment extends PullRefreshFragment{
	
    @Override
    protected int getLayout() {
        return R.layout.common_pulltorefresh_gird_layout;
    }
    
    @Override
    protected int getViewId() {
        return R.id.pull_refresh_gird;
    }
    
    @Override
    protected void initWidget(View parentView) {
        // The header is configured before the base widget setup, the opposite order to
        // CopyOfFindJobFragment.
        initHead();
        super.initWidget(parentView);
    }
    
    /**
     * 
     * <strong>Summary：</strong>表头设置<br/>
     */
    private void initHead() {
        mFrameActivity.getHeadFragment().resetVisibility();
        mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
        mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
        String navName = mFrameActivity.getParamString("navName");
        // The title is set on the activity rather than on the head fragment.
        mFrameActivity.setTitle(navName);
    }
}
