/*
 * Three-tab pager screen. The tabs are, in order, the applied-position list, the interview notices
 * and the view records, and the three titles are listed in that same order. initWidget runs the
 * parent's setup, calls setFixed(true) and then sets the header to the user icon with the
 * job-chance title.
 */
package com.valberix.mobile.android.modules.tjobchance.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.fragment.ThirdViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职机会界面
 *
 */
public class JobChanceFragment extends ThirdViewPagerFragment{
	
	/**
	 * Built once on the first call. The position of each fragment must match the title at the same
	 * index in mTabTitles.
	 */
	private List<Fragment> mTabFragments;
	private List<String> mTabTitles;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        
        setFixed(true);
        initHead();
    }

	@Override
	protected List<Fragment> getTabFragments() {
		if(mTabFragments == null) {
			mTabFragments = new ArrayList<Fragment>();
			mTabFragments.add(new MyJobChanceTabFragment());
			mTabFragments.add(new InterviewNotifyTabFragment());
			mTabFragments.add(new BeViewedTabFragment());
		}
		return mTabFragments;
	}

	@Override
	protected List<String> getTabText() {
		// Built once. For example, index 1 is "面试通知", which goes with InterviewNotifyTabFragment.
		if(mTabTitles == null) {
			mTabTitles = new ArrayList<String>();
			mTabTitles.add("工作速递");
            mTabTitles.add("面试通知");
            mTabTitles.add("谁看过我");
		}
		return mTabTitles;
	}
	
	private void initHead() {
        // Header visibility is reset first, and then only the user icon and the title are switched
        // on.
        this.mFrameActivity.getHeadFragment().resetVisibility();
        this.mFrameActivity.getHeadFragment().setVisibility(R.id.icon_user, View.VISIBLE);
        this.mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle(R.string.job_chance);
    }
}
