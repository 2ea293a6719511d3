/*
 * Builds the header shown on the HR home tab. It hides the left layout and sends a search click to
 * HrSearchTalentActivity. It also supplies its own layout and search hint. When the host activity
 * is a BaseHomeActivity, the activity's message holder is bound to this header's root view and its
 * message click is wired up.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonIndexHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSearchTalentActivity;

public class HrIndexLoginedHeaderFragment extends CommonIndexHeaderFragment{

	@Override
	protected void initHeadControls() {
        // GONE removes the left layout completely, so it takes up no space in the header.
        setVisibility(R.id.fl_left_layout, View.GONE);
	}

    @Override
    protected void actClickSearch(View view) {
        startActivity(HrSearchTalentActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.common_head_self_layout_v3_talent_home_head;
    }

    @Override
    protected String getQueryHint() {
        return "搜索职位、牛人";
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // If the host is not a BaseHomeActivity the holder step is skipped, and the header works
        // without any message wiring. This runs after super.initWidget, so the header's own views
        // are set up before the holder binds to rootView.
        if(mFrameActivity instanceof BaseHomeActivity){
            BaseHomeActivity activity= (BaseHomeActivity) mFrameActivity;
            MessageHeadHolder holder = activity.getHolder();
            holder.bindView(rootView);
            holder.setupMessageClick();
        }
    }
}
