/*
 * Shows the user's certificates and works for one resume. The resumeId extra is stored with
 * storeParam. The header shows a right-hand "add" text button, and the main container holds the
 * prove-book fragment. The back key closes the screen with result code 101.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentProveBookFragment;

public class TalentProveBookAvtivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// A null is stored if the extra is absent.
		String resumeId = intent.getStringExtra("resumeId");
		storeParam("resumeId", resumeId);
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_back, View.VISIBLE);
		// No click handler for this button is set in this class.
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setTitle("证书作品");
		setRightText("添加");
	}

	@Override
	protected void initMainWidget() {
		this.replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentProveBookFragment());
	}

	@Override
	protected void initBottomWidget() {
		
	}
	/**
	 * Back finishes with result 101 and reports the key as consumed. Every other key returns false
	 * without calling super, so the base handling for those keys is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//退出
			setBack(TalentProveBookAvtivity.this);
			result = true;
		}
		return result;
	}
	
	/**
	 * Result code 101 is set before finish, so a caller waiting on startActivityForResult receives
	 * it.
	 */
	public void setBack(BaseFrameActivity mFrameActivity){
		mFrameActivity.setResult(101);
		mFrameActivity.finish();
	}

}
