/*
 * Supplies the home-tab header for a visitor who is not signed in: its layout, a search click that
 * opens CommonSearchActivity, the search hint, and a message icon that sends the user toward
 * login.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonIndexHeaderFragment;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;

public class TalentIndexNoLoginedHeaderFragment extends CommonIndexHeaderFragment {

	@Override
	protected void initHeadControls() {
		setRightMsgIcon();
	}

	@Override
	protected int getLayout() {
		return R.layout.common_head_self_layout_v3_talent_home_head;
	}

	@Override
	protected void actClickSearch(View v) {
		Intent intent = new Intent(mFrameActivity, CommonSearchActivity.class);
		startActivity(intent);
	}

	@Override
	protected String getQueryHint() {
		return "搜索职位、公司";
	}
	
	private void setRightMsgIcon(){
		// The layout must contain fl_msg, because the view found here is used without a null
		// check. The icon is made visible, and its click goes through
		// NavigationHelper.logoutToLogin.
		View fl_msg = view.findViewById(R.id.fl_msg);
		fl_msg.setVisibility(View.VISIBLE);
		fl_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationHelper.logoutToLogin(mFrameActivity);
				
			}
		});
	}
	
	/**
	 * The argument is not read: every call shows the right-hand text with the sign-in label.
	 */
	public void setIconSigninVisibility(int visible) {
		setRightTextVisibility(View.VISIBLE);
		setRightText("登录");
	}
}
