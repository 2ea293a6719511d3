package com.valberix.mobile.android.v3modules.v3talentfindjob.fragment;

import com.valberix.mobile.android.common.launch.LoginHelper;

/**
 * 工作 tab for guests: there is no job intention to load, and setting one opens the login screen.
 * The searches and the post list work as for a signed-in user.
 */
public class TalentFindJobForCustomNoLoginedFragment extends TalentFindJobForCustomLoginedFragment {

	@Override
	public void initCustom() {
	}

	@Override
	public void startForIntention() {
		LoginHelper.startLoginActivity(mFrameActivity);
	}
}
