/*
 * Login screen that adds WeChat and QQ sign-in buttons to the inherited login form. ShareSDK is
 * started in onCreate and stopped in onDestroy, so it is live for the fragment's whole life. Each
 * third-party button click builds a ThirdPartyLogin helper, and onResume checks it to close a
 * loading dialog that is still showing when authorisation has not finished. After a successful
 * login, a pending push payload is routed if one was passed in; otherwise the parent's handling
 * runs.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2common.receiver.PushRouter;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.ThirdPartyLogin;

import java.util.Map;

public class NewUserLoginMainFragment extends NewUserLoginExtFragment {

	private ThirdPartyLogin mAotuLonginHolder;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化分享SDK
		ShareSDK.initSDK(mFrameActivity);
	}
	
	@Override
	protected boolean isNeedDetectVersion() {
		// Returning false turns off version detection for this screen.
		return false;
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initThirdPartLogin(view);
		return view;
	}

	private void initThirdPartLogin(View view) {
		ViewUtil.findAndBindClick(view, R.id.tv_thirdpart_wechat, this);
		ViewUtil.findAndBindClick(view, R.id.tv_thirdpart_Qzone, this);
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		
	}
	
	@Override
	public void onDestroy() {
		//关闭分享SDK
		ShareSDK.stopSDK(mFrameActivity);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A new helper is built on every click, even for views handled by super, so onResume
		// always inspects the most recent one.
		mAotuLonginHolder = new ThirdPartyLogin(mFrameActivity);
		switch (v.getId()) {
		case R.id.tv_thirdpart_wechat:
			mAotuLonginHolder.loginWithWechat();
			break;
		case R.id.tv_thirdpart_Qzone:
			mAotuLonginHolder.loginWithQq(true);
			break;

		default:
			super.onClick(v);
			break;
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		if(mAotuLonginHolder != null){
			boolean complete = mAotuLonginHolder.isAuthorized();
			Dialog dialog = mAotuLonginHolder.getLoadingDialog();
			// When the user comes back from the third-party app without authorising, the dialog
			// would stay up. It is dismissed only in that incomplete case.
			if(dialog != null && dialog.isShowing() && !complete){
				dialog.dismiss();
			}
		}
	}
	
	@Override
	protected void onLoginSuccess(Map<String, Object> mapLogin) {
		// When the activity was opened with isOpenMsg set, login ends by passing extra to
		// PushRouter and skips the parent's success handling.
		boolean isOpenMsg = DataUtils.toBoolean(getParamActivity("isOpenMsg"));
		String extra = (String)getParamActivity("extra");
		if(isOpenMsg){
			PushRouter.route(mFrameActivity, extra);
		}else{
			super.onLoginSuccess(mapLogin);
		}
	}
}
