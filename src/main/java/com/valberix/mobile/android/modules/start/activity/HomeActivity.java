/*
 * Routes to a home screen and closes at once, showing nothing of its own. StateFlag decides which
 * one: HR home when it is on, talent home otherwise.
 */
package com.valberix.mobile.android.modules.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valberix.mobile.android.common.launch.StateFlag;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

/**
 * 旧版首页入口：按当前身份打开 HR 首页或人才首页。
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TalentUserThreeStepActivity turns StateFlag off before starting this activity, so that
		// path always ends on the talent home.
		startActivity(new Intent(this, StateFlag.isOn() ? V4HrHomeActivity.class : V4TalentHomeActivity.class));
		finish();
	}
}
