/*
 * Each onResume fetches passport info through PhoneAuthApi in a HandlerTask, keeps the mobile in
 * userMobile and fills the mobile and email labels. The click handler reads that same field to
 * choose the next screen. A tap before the first fetch finishes therefore sees null and goes to
 * binding.
 */
package com.valberix.mobile.android.v2modules.v2common.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2common.activity.AlterPasswordActivity;
import com.valberix.mobile.android.v3modules.v3changephone.activity.BoundPhoneNumberActivity;
import com.valberix.mobile.android.v3modules.v3changephone.activity.ChangePhonePasswordActivity;
import com.valberix.mobile.android.v3modules.v3changephone.model.impl.PhoneAuthApi;

import java.util.Map;

/**
 * 账号管理：显示绑定的手机号和邮箱；手机号一栏进入修改（已绑定时先验证密码）或绑定手机号，另有修改密码。
 */
public class AcountManagerFragment extends BaseFrameFragment {
	private TextView tvMobile;
	private TextView tvEmail;
	/**
	 * Latest fetched mobile; for onClick, empty or null means no phone is bound.
	 */
	private String userMobile;

	@Override
	protected int getLayout() {
		return R.layout.v2_common_acount_manager;
	}

	@Override
	protected void initWidget(View view) {
		tvMobile = (TextView) view.findViewById(R.id.tv_user_mobile);
		tvEmail = (TextView) view.findViewById(R.id.tv_user_email);
		view.findViewById(R.id.rl_user_mobile).setOnClickListener(this);
		view.findViewById(R.id.rl_alter_password).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a phone bound or changed on the opened screens shows on return.
		new HandlerTask() {
			private Map<String, Object> info;

			@Override
			protected void onMessage() {
				userMobile = DataUtils.toStr(info.get("userMobile"));
				tvMobile.setText(TextUtils.isEmpty(userMobile) ? "未绑定" : userMobile);
				tvEmail.setText(DataUtils.toStr(info.get("userEmail")));
			}

			@Override
			protected void doWork() {
				info = new PhoneAuthApi(mFrameActivity).getPassportInfo();
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_user_mobile:
			// TextUtils.isEmpty treats null and "" alike, so both lead to
			// BoundPhoneNumberActivity.
			startActivity(TextUtils.isEmpty(userMobile) ? BoundPhoneNumberActivity.class : ChangePhonePasswordActivity.class);
			break;
		case R.id.rl_alter_password:
			startActivity(AlterPasswordActivity.class);
			break;
		default:
			// Other ids fall back to the base class handler.
			super.onClick(v);
		}
	}
}
