/*
 * Screen shell for editing basic information: no intent data, a header with back, title and save
 * icons, and a new TalentBasicMessageFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentBasicMessageFragment;

public class TalentBasicMessageAvtivity extends BaseFrameActivity {

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void initHeadWidget() {

		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		// The save icon is the only extra header control compared with the plain shells.
		setVisibility(R.id.icon_save, View.VISIBLE);
		setTitle("基本信息");

	}

	@Override
	protected void initMainWidget() {
		replaceFragment(MainContainerIds.mainContainer.intValue(),
				new TalentBasicMessageFragment());
	}

	@Override
	protected void initBottomWidget() {

	}

}
