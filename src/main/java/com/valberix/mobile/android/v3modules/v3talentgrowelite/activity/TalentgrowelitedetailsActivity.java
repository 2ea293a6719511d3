/*
 * Copies the activityId extra into the activity params, then shows the elite camp detail fragment
 * under a header titled 活动详情. The fragment reads activityId from those params for its check and
 * register calls.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.fragment.TalentGrowEliteDetailsFragment;

/**
 * 精英集训营 活动详情（extra: activityId）
 */
public class TalentgrowelitedetailsActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// With no intent, no activityId param is stored.
		if (intent != null) {
			storeParam("activityId", intent.getStringExtra("activityId"));
		}
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("活动详情");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new TalentGrowEliteDetailsFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
