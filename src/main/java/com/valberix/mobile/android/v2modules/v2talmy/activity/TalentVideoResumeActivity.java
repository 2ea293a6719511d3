/*
 * Shows an already recorded video resume, with a shot-video fragment in the main container and its
 * bottom fragment below. The header's right text button opens ImportResumeWebInfosActivity with
 * request code 200. When a result comes back for request code 100 or 200, onActivityResult tells
 * the main fragment to refresh its view. The main fragment is kept in a field for this purpose.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentVideoResumeShootedBottomFragment;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentVideoResumeShootedFragment;

/**
 * 已经拍摄得视频简历
 */
public class TalentVideoResumeActivity extends BaseFrameActivity {

	/**
	 * Set in initMainWidget. It stays null until then, which is why the refresh calls in
	 * onActivityResult check it first.
	 */
	private TalentVideoResumeShootedFragment videoResumeShootedFragment;

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setTitle("我的简历");
		setRightText("导入");
		// Replaces the header's operate listener so the right-hand button starts the import flow.
		getHeadFragment().setOnActHeadOperateListener(new ImportResumeClickListener());
	}

	@Override
	protected void initMainWidget() {
		videoResumeShootedFragment = new TalentVideoResumeShootedFragment();
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), videoResumeShootedFragment);
	}

	@Override
	protected void initBottomWidget() {
		TalentVideoResumeShootedBottomFragment fragment = new TalentVideoResumeShootedBottomFragment();
		this.replaceFragment(BottomContainerIds.bottomContainer.intValue(),
				fragment);
	}
	
	/**
	 * Extends the default toolbar listener and overrides only onOption6Click, so other toolbar
	 * callbacks keep the default behaviour.
	 */
	private class ImportResumeClickListener extends DefaultToolbarClickListener {

		@Override
		public void onOption6Click(View v) {
			//弹出导入窗口
			Intent intent = new Intent(TalentVideoResumeActivity.this, ImportResumeWebInfosActivity.class);
			// Request code 200 is the one matched in onActivityResult, which triggers a refresh
			// when the import screen returns.
			TalentVideoResumeActivity.this.startActivityForResult(intent, 200);
		}
		
	}
	
	/**
	 * Only the request code is checked. resultCode and data are ignored, so a cancelled import
	 * also refreshes the view. Codes other than 100 and 200 do nothing beyond the super call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		if(requestCode == 100) { 
			if(videoResumeShootedFragment != null) {
				videoResumeShootedFragment.refreshPlaneView();//刷新页面:
			}
		} else if(requestCode == 200) {
			if(videoResumeShootedFragment != null) {
				videoResumeShootedFragment.refreshPlaneView();//刷新页面:
			}
		}
	}
}
