/*
 * Shows the details of a received interview notice. It reads three identifiers from the launching
 * intent, stores each with storeParam under the same key, and then puts the interview notification
 * fragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentInterviewNotificationFragment;

public class TalentInterviewNotificationActivity extends BaseFrameActivity {
	
	@Override
	protected void initData(Intent intent) {
		// getStringExtra returns null for an absent extra, and that null is stored unchanged.
		String postId = intent.getStringExtra("postId");
		String entpId = intent.getStringExtra("entpId");
		String recruitId = intent.getStringExtra("recruitId");
		this.storeParam("recruitId", recruitId);
		this.storeParam("postId", postId);
		this.storeParam("entpId", entpId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("已收面试通知详情");
	}

	@Override
	protected void initMainWidget() {
		this.replaceFragment(MainContainerIds.mainContainer.intValue(),
				new TalentInterviewNotificationFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}
	
}
