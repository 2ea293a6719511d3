/*
 * Shows the elite training camp home fragment under a titled header with a back button. Only users
 * signed in when the header is built also get a small 我的活动 text button, which opens their own
 * activities.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.TalentGrowHomeFragment;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.activity.TanlentMySchoolActivityActivity;

/**
 * 人才端 精英集训营（HR 端为 CampusRecruitmentActivity）
 */
public class TalentgrowhomeActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("精英集训营");
		// Login is checked only here, when the header is built; guests get neither the button nor
		// the listener.
		if (LoginHelper.isLoggedIn()) {
			setVisibility(R.id.right_text_btn, View.VISIBLE);
			setRightText("我的活动");
			setTextViewSize(R.id.right_text_btn, 12);
			getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
				@Override
				public void onOption6Click(View view) {
					// Opens the user's own activity list, with this activity as the context.
					startActivity(new Intent(TalentgrowhomeActivity.this, TanlentMySchoolActivityActivity.class));
				}
			});
		}
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new TalentGrowHomeFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
