/*
 * Registration fragment that keeps UserRegistFragment's behaviour but uses the
 * user_register_layout_3 layout and turns off version detection.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.modules.login.fragment.UserRegistFragment;

public class NewUserRegistMainFragment extends UserRegistFragment {

	@Override
	protected int getLayout() {
		return R.layout.user_register_layout_3;
	}
	
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
	}

	@Override
	protected boolean isNeedDetectVersion() {
		return false;
	}

}
