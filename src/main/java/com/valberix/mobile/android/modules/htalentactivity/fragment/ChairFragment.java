/*
 * Draws the two-tab header and turns taps on its activity and course areas into tabClick calls
 * with positions 1 and 2 on the listener set through setmTabClickListener.
 */
package com.valberix.mobile.android.modules.htalentactivity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.modules.htalentactivity.activity.OnTabClickListener;

public class ChairFragment extends BaseFrameFragment {

    private OnTabClickListener mTabClickListener;

    public void setmTabClickListener(OnTabClickListener mTabClickListener) {
        this.mTabClickListener = mTabClickListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_common_chairactivity_head_layout;
    }

    @Override
    protected void initWidget(View view) {
        LinearLayout ll_viewpager_activity = (LinearLayout) view.findViewById(R.id.ll_viewpager_activity);
        LinearLayout ll_viewpager_course = (LinearLayout) view.findViewById(R.id.ll_viewpager_course);
        // Both areas use this fragment as their click handler, so onClick tells them apart by view
        // id.
        ll_viewpager_course.setOnClickListener(this);
        ll_viewpager_activity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the tab is routed; ids other than the two tabs are
        // ignored, and the listener must be set before a tab is tapped.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_viewpager_activity:
                mTabClickListener.tabClick(ChairActionTabFragment.POSITION_ACTIVITY);
                break;
            case R.id.ll_viewpager_course:
                mTabClickListener.tabClick(ChairActionTabFragment.POSITION_COURSE);
                break;
            default:
                break;
        }
    }
}
