/*
 * Post detail view for an interview notice. getPostDetailDataAdapter returns the tjobchance
 * PostDetailAdapter, typed as the hr.postdetail adapter the base class declares. The fragment uses
 * its own layout and leaves the bottom area empty. The header shows only a back icon and a title
 * taken from the activity's "postName" param.
 */
package com.valberix.mobile.android.modules.tjobchance.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.modules.hr.fragment.CommonPostDetailFragment;
import com.valberix.mobile.android.modules.tjobchance.adapter.PostDetailAdapter;

/** 
 * 求职机会职位详情 
 */
public class InterViewNotifyTabPostDetailFragment extends CommonPostDetailFragment {

    /**
     * Created on the first request and returned on every later one.
     */
    private PostDetailAdapter mInterViewNotifyTabPostDetailAdapter;
    
    @Override
    protected com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter getPostDetailDataAdapter() {
        if(mInterViewNotifyTabPostDetailAdapter == null) {
            mInterViewNotifyTabPostDetailAdapter = new PostDetailAdapter(this);
        }
        return mInterViewNotifyTabPostDetailAdapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.talent_tab_interview_notify_post_detail_layout;
    }

    @Override
    protected void initBottom() {
    }

    @Override
    protected void initHead() {
        // Header visibility is reset first, and then only the back icon and the title are switched
        // on.
        this.mFrameActivity.getHeadFragment().resetVisibility();
        this.mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
        this.mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
        // The title comes from the hosting activity's "postName" param, not from this fragment's
        // arguments.
        this.mFrameActivity.getHeadFragment().setTitle(this.mFrameActivity.getParamString("postName"));
    }
        
}
