/*
 * Final step of talent registration. It stores the videoId extra as a param and shows a completion
 * layout. The 开始找工作 button turns StateFlag off and sets result 100. It opens HomeActivity only
 * when the intent has no target extra, then finishes.
 */
package com.valberix.mobile.android.modules.start.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.launch.StateFlag;

/**
 * 人才注册第三步：视频简历已上传（extra videoId），点“开始找工作”进入首页；从切换身份进入（extra target）时以结果码 100 返回。
 */
public class TalentUserThreeStepActivity extends BaseFrameActivity implements View.OnClickListener {

	@Override
	protected void initData(Intent intent) {
		// Kept in the frame's params under the same key as the extra; a missing extra stores null.
		storeParam("videoId", intent.getStringExtra("videoId"));
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("注册完成");
	}

	@Override
	protected void initMainWidget() {
		addViewToMain(R.layout.user_three_step).findViewById(R.id.btn_find_job).setOnClickListener(this);
	}

	@Override
	protected void initBottomWidget() {
	}

	@Override
	public void onClick(View v) {
		// Clicks on anything other than the find-job button, such as the header's back icon, go to
		// the base class.
		if (v.getId() != R.id.btn_find_job) {
			super.onClick(v);
			return;
		}
		// Must come before HomeActivity starts, because that activity reads the flag to choose
		// between HR and talent home.
		StateFlag.disable();
		// Set in both cases. It only matters to a caller that started this screen for a result, as
		// the switch-identity flow with a target extra does.
		setResult(100);
		if (getIntent().getStringExtra("target") == null) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}
}
