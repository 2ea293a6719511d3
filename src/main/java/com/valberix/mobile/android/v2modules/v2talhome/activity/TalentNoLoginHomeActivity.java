/*
 * Not-logged-in home screen for talent users, filling the BaseHomeActivity hooks. initData
 * disables StateFlag and sets up ScreenUtils for this activity. The header is a new not-logged-in
 * header fragment. initBottomWidget places a bottom fragment primed with the inherited focus index
 * and stores it under its own key.
 */
package com.valberix.mobile.android.v2modules.v2talhome.activity;

import android.content.Intent;
import android.graphics.PixelFormat;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.TalentIndexNoLoginedBottomFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.TalentIndexNoLoginedHeaderFragment;

/**
 * 人才未登录首页类 （业务重写BaseHomeActivity方法）
 */
public class TalentNoLoginHomeActivity extends BaseHomeActivity {


	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		StateFlag.disable();
		ScreenUtils.initActivity(this);
	}

	@Override
	protected void initHeadWidget() {}

	@Override
	protected CommonHeadFragment getCommonHead() {
		return new TalentIndexNoLoginedHeaderFragment();
	}

	@Override
	protected void initMainWidget() {
		
	}

	@Override
	protected void initBottomWidget() {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 支持透明
		
		// A new bottom fragment is built on every call, unlike the logged-in screen, which keeps
		// its instance in a field.
		TalentIndexNoLoginedBottomFragment tinlbf = new TalentIndexNoLoginedBottomFragment();
		tinlbf.setFirstFocusOptionIndex(focusIndex);
		replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer, tinlbf);

		// mFooterFragment refers to the same instance as tinlbf, so the focus index is set on it a
		// second time and that instance is the one stored.
		TalentIndexNoLoginedBottomFragment mFooterFragment = tinlbf;
		if (mFooterFragment == null) {
			mFooterFragment = new TalentIndexNoLoginedBottomFragment();
		}
		mFooterFragment.setFirstFocusOptionIndex(focusIndex);
		// This key differs from the one clickAllComment in CommonIndexMainFragment looks up.
		String bottonStr = "talent_index_no_logined_bottom_fragment";
		storeFragment(mFooterFragment, bottonStr);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	

}
