/*
 * Screen shell for the job-seeking statement. It stores the "s_Signature" extra as a param, shows
 * back, title and a right text button, and places a new TalentDeclarationFragment in the main
 * container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentDeclarationFragment;

/**
 * 
 * 
 * @ClassName: TalentDeclarationActivity
 * @Description: 求职宣言
 * 
 * 
 */
public class TalentDeclarationActivity extends BaseFrameActivity {
	@Override
	protected void initData(Intent intent) {
		String s_Signature = intent.getStringExtra("s_Signature");

		storeParam("s_Signature", s_Signature);

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("求职宣言");
		// The right text button is made visible before its label is set.
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("保存");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				new TalentDeclarationFragment());

	}

	@Override
	protected void initBottomWidget() {

	}

}
