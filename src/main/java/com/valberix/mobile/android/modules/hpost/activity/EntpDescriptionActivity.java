/*
 * Frame for editing the company description, with a back icon, the "公司描述" title and a "确定" right
 * text button above an EntpDescriptionFragment.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.EntpDescriptionFragment;

/**
 * Edits the company description; EntpDescriptionFragment returns it with result code 100.
 */
public class EntpDescriptionActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {
		// Copies the caller's "entpMeassage" extra into the frame's stored params under the same
		// key; the fragment itself prefills its text box from the intent extra directly.
		storeParam("entpMeassage", intent.getStringExtra("entpMeassage"));
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("确定");
		setTitle("公司描述");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new EntpDescriptionFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
