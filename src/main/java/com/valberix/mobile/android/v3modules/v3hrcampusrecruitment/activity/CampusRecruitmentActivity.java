/*
 * Hosts a campus recruitment screen through the base activity's hooks. getCommonHead supplies a
 * Head header whose right button opens MyHrJoinActivityActivity, and initMainWidget places a
 * CampusRecruitmentwidget in the main container. The data, head-widget and bottom hooks do
 * nothing.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.fragment.CampusRecruitmentwidget;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.activity.MyHrJoinActivityActivity;

public class CampusRecruitmentActivity extends BaseFrameActivity {
	private CommonPageHeaderFragment mhead;

	@Override
	protected void initData(Intent intent) {
		
	}

	@Override
	protected void initHeadWidget() {
	}

	@Override
	protected CommonHeadFragment getCommonHead() {
		// The header is built once and kept in mhead, so repeated calls return the same fragment.
		// The click callback is set again on each call.
		if (mhead == null) {
			mhead = new Head();
		}
		mhead.setRightClickCallback(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				Intent intent = new Intent(CampusRecruitmentActivity.this, MyHrJoinActivityActivity.class);
				startActivity(intent);
			}
		});
		return mhead;
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer,
				new CampusRecruitmentwidget());
	}

	@Override
	protected void initBottomWidget() {

	}
	/** The head; a fragment must be a public static class for the fragment manager to add it. */
	public static class Head extends CommonPageHeaderFragment {

		/**
		 * The right text button shows 我的活动 at size 12 only when LoginHelper reports a login.
		 * Otherwise it is GONE, so a logged-out user has no path to the joined-activities screen
		 * from this header.
		 */
		protected void initHeaderOnActivityCreated() {
			setRightIconVisibility(View.VISIBLE);
			setVisibility(R.id.tv_common_title, View.VISIBLE);
			setVisibility(R.id.icon_back, View.VISIBLE);

			setTitle("精英集训营");

			if (LoginHelper.isLoggedIn()) {
				setVisibility(R.id.right_text_btn, View.VISIBLE);
				setRightText("我的活动");
				setTextViewSize(R.id.right_text_btn, 12);
			} else {
				setVisibility(R.id.right_text_btn, View.GONE);
			}
		}
	}
}
