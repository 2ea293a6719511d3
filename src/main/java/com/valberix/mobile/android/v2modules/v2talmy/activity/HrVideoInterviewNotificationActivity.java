/*
 * Screen shell for the details of an interview notice that has been sent. It copies nine string
 * extras from the launching intent into the stored params under the same key names. It then shows
 * the title and back icon and places a HrVideoInterviewNotificationFragment in the main container.
 * The bottom area stays empty.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.fragment.HrVideoInterviewNotificationFragment;

/**
 * 
 * 
 * @ClassName: HrVideoInterviewNotificationActivity
 * @Description: HR通知面试
 * 
 * 
 */
public class HrVideoInterviewNotificationActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		String videoIviewId = intent.getStringExtra("videoIviewId");
		String recruitId = intent.getStringExtra("recruitId");
		String chanceSource = intent.getStringExtra("chanceSource");
		String talName = intent.getStringExtra("talName");
		String chanceId = intent.getStringExtra("chanceId");
		String resumeId = intent.getStringExtra("resumeId");
		String talId = intent.getStringExtra("talId");
		String searchText = intent.getStringExtra("searchText");
		String postId = intent.getStringExtra("postId");

		// Each key matches its extra name exactly, so callers and readers of these params must use
		// identical spellings; extras that are absent are stored as null.
		storeParam("chanceSource", chanceSource);
		storeParam("talName", talName);// 姓名
		storeParam("chanceId", chanceId);
		storeParam("resumeId", resumeId);
		storeParam("talId", talId);
		storeParam("searchText", searchText);
		storeParam("postId", postId);
		storeParam("videoIviewId", videoIviewId);
		storeParam("recruitId", recruitId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setTitle("已发面试通知详情");
	}

	@Override
	protected void initMainWidget() {
		// A new fragment is created every time initMainWidget runs; nothing is cached in a field.
		HrVideoInterviewNotificationFragment hrNotificationFragment = new HrVideoInterviewNotificationFragment();
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				hrNotificationFragment);
	}

	@Override
	protected void initBottomWidget() {

	}

}
