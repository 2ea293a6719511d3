/*
 * Registration header that shows the back icon, the title 注册 and a right-hand 登录 text. Tapping
 * that text starts NewUserLoginActivity and finishes the current activity, which leaves only the
 * login screen on the back stack.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;

public class NewUserRegistHeaderFragment extends CommonPageHeaderFragment{

	@Override
	protected void initHeaderOnActivityCreated() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle("注册");
		setRightBtn();
	}

	private void setRightBtn() {
		setRightTextVisibility(View.VISIBLE);
		setRightText("登录");
		setRightClickCallback(new ViewClickListener() {
			
			@Override
			public void onViewClick(View v) {
				startActivity(NewUserLoginActivity.class);
				mFrameActivity.finish();
			}
		});
	}

}
