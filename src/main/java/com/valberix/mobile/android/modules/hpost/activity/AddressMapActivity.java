/*
 * Frame for choosing an address on a map. It shows the back icon, the "公司地址" title and a "确定"
 * right text button, and places an AddressMapFragment in the main container. Nothing is read from
 * the intent and the bottom area stays empty.
 */
package com.valberix.mobile.android.modules.hpost.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.fragment.AddressMapFragment;

/**
 * Picks an address on the map; AddressMapFragment returns it with result code 70 (positionlat, positionlng, address).
 */
public class AddressMapActivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.right_text_btn, View.VISIBLE);
		setRightText("确定");
		setTitle("公司地址");
	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer, new AddressMapFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
