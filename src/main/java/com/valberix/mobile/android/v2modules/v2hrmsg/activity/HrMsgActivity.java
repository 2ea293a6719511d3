/*
 * Shows the message home screen only after a login through NimSessionManager reports success.
 * initMainWidget builds a main-looper Handler and passes it to loginWithCredentials, and the
 * result code decides whether HrMsgLoginedMainFragment is shown or the screen closes. The header
 * is a MsgHead created once per activity and then reused, and its right icon opens the friend
 * list.
 */
package com.valberix.mobile.android.v2modules.v2hrmsg.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.launch.NimSessionManager;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrmsg.fragment.HrMsgLoginedMainFragment;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentMyFriendActivity;

/**
 * HR消息主界面
 */
public class HrMsgActivity extends BaseFrameActivity {

	/**
	 * 通用头部视图对象.
	 */
	private CommonPageHeaderFragment mhead;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
	 * login result.
	 */
	private Handler handler;

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
	}


	@Override
	protected CommonHeadFragment getCommonHead() {
		// Created lazily so repeated calls return the same header, but the click callback is set
		// again on every call.
		if (this.mhead == null) {
			this.mhead = new MsgHead();
		}
		this.mhead.setRightClickCallback(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
					//我的朋友
					Intent intent = new Intent(HrMsgActivity.this, TalentMyFriendActivity.class);
					startActivity(intent);
			}
		});
		return this.mhead;
	}

	@Override
	protected void initMainWidget() {
		// 登录云信后再显示消息主界面
		handler=new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				// msg.what -1 and 0 both show a short toast and finish the activity, and 1 shows
				// the logged-in fragment; any other value leaves the container unchanged.
				switch(msg.what){
				case -1:
					Toast.makeText(getApplicationContext(), "出现异常", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 0:
					Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 1:
					replaceFragment(MainContainerIds.mainContainer, new HrMsgLoginedMainFragment());
					break;
				}
			}
		};
		new NimSessionManager(this).loginWithCredentials(handler);
	}

	@Override
	protected void initBottomWidget() {
	}


	/** The header, a named class: the fragment manager recreates fragments by class name. */
	public static class MsgHead extends CommonPageHeaderFragment {
		@Override
		protected void initHeaderOnActivityCreated() {
			setRightIconVisibility(View.VISIBLE);
			setVisibility(R.id.tv_common_title,View.VISIBLE);
			setVisibility(R.id.icon_back,View.VISIBLE);
			setTitle("消息");

			// The right icon is made visible above whatever the login state; only logged-in users
			// also get right_icon_btn shown with the friend-list image.
			if(LoginHelper.isLoggedIn()){
				setVisibility(R.id.right_icon_btn,View.VISIBLE);
				setRightIcon(R.drawable.msg_my_friend);

			}else{
				setVisibility(R.id.right_text_btn,View.GONE);
			}
		}
	}
}
