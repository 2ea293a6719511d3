/*
 * Logged-in home screen for talent and regular users, filling the hooks of BaseHomeActivity.
 * initData disables StateFlag and reads the starting focus index from the intent. getCommonHead
 * supplies the logged-in header fragment. initBottomWidget puts one retained bottom fragment,
 * primed with that index, into the bottom container and stores it under a fixed key.
 */
package com.valberix.mobile.android.v2modules.v2talhome.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.TalentIndexLoginedBottomFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.TalentIndexLoginedHeaderFragment;

import java.io.File;

/**
 * 人才、普通用户已登录首页类 （业务重写BaseHomeActivity方法）
 */
public class TalentLoginedHomeActivity extends BaseHomeActivity {
	private static final int WHAT_DOWNLOAD_APK_ERROR = 2;
	private static final int WHAT_DOWNLOAD_APK_SUCCESS = 1;
	private static final int WHAT_TO_MAIN = 3;
	private File apkFile;
	private AlertDialog dialog;
	private ProgressDialog pd;
	/**
	 * Kept across calls so initBottomWidget builds the bottom fragment only once and reuses that
	 * instance afterwards.
	 */
	private TalentIndexLoginedBottomFragment talentIndexLoginedBottomFragment;

	@Override
	protected void initData(Intent intent) {
		super.initData(intent);
		StateFlag.disable();
		// Falls back to 0 when the intent carries no focusIndexKey extra; initBottomWidget later
		// hands this inherited value to the bottom fragment.
		focusIndex = intent.getIntExtra(AppConstants.focusIndexKey, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initHeadWidget() {

	}

	@SuppressWarnings("unused")
	@Override
	protected CommonHeadFragment getCommonHead() {
         // A fresh header fragment is built on each call.
         TalentIndexLoginedHeaderFragment theTalentIndexLoginedHeaderFragment = new TalentIndexLoginedHeaderFragment();

		return theTalentIndexLoginedHeaderFragment;
	}

	@Override
	protected void initMainWidget() {

	}

	@Override
	protected void initBottomWidget() {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 支持透明
		if (talentIndexLoginedBottomFragment == null) {
			talentIndexLoginedBottomFragment = new TalentIndexLoginedBottomFragment();
		}
		talentIndexLoginedBottomFragment.setFirstFocusOptionIndex(focusIndex);
		String bottonStr = "talent_index_logined_bottom_fragment";
		// CommonIndexMainFragment.clickAllComment looks the fragment up by this exact key, so the
		// two strings must stay identical or that lookup stops finding it.
		storeFragment(talentIndexLoginedBottomFragment, bottonStr);
		replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer, talentIndexLoginedBottomFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
