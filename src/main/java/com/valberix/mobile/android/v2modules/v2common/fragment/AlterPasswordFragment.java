/*
 * onClick checks the three fields and only valid input starts a HandlerTask. Its doWork verifies
 * the old password and, only if that succeeds, calls changePassword with the current user's
 * mobile. onMessage then either stores the new password in preferences and closes with 300, or
 * shows an error.
 */
package com.valberix.mobile.android.v2modules.v2common.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.login.api.PasswordResetModel;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v3modules.v3changephone.model.impl.PhoneAuthApi;

import java.util.Map;

/**
 * 修改密码：先验证原密码，再为当前手机号设置新密码（6-16 位，两次一致）。成功后以结果码 300 返回，调用方回到登录页。
 */
public class AlterPasswordFragment extends BaseFrameFragment {
	private EditText etOld;
	private EditText etNew;
	private EditText etConfirm;

	@Override
	protected int getLayout() {
		return R.layout.v2_common_alter_password;
	}

	@Override
	protected void initWidget(View view) {
		etOld = (EditText) view.findViewById(R.id.et_old_password);
		etNew = (EditText) view.findViewById(R.id.et_new_password);
		etConfirm = (EditText) view.findViewById(R.id.et_confirm_password);
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_confirm) {
			super.onClick(v);
			return;
		}
		// Trimmed, so leading and trailing spaces never become part of a password.
		final String oldPwd = etOld.getText().toString().trim();
		final String newPwd = etNew.getText().toString().trim();
		String confirm = etConfirm.getText().toString().trim();
		// Checks run in order and stop at the first failure with one toast; the new length is
		// counted after trimming, so 6 and 16 characters pass while 5 or 17 fail.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirm)) {
			ToastUtil.show(mFrameActivity, "密码不能为空", Toast.LENGTH_SHORT);
		} else if (newPwd.length() < 6 || newPwd.length() > 16) {
			ToastUtil.show(mFrameActivity, "请输入6-16位新密码，字母区分大小写", Toast.LENGTH_SHORT);
		} else if (!newPwd.equals(confirm)) {
			ToastUtil.show(mFrameActivity, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT);
		} else {
			// With no current user, an empty mobile is sent to changePassword.
			final String mobile = BaseApplication.getCurrentUser() == null ? "" : BaseApplication.getCurrentUser().getUserMobile();
			new HandlerTask() {
				private Map<String, Object> result;

				@Override
				protected void onMessage() {
					if (result != null && DataUtils.toBoolean(result.get("success"))) {
						ToastUtil.show(mFrameActivity, "密码修改成功", Toast.LENGTH_SHORT);
						// Keeps the stored credential equal to the new password, so a later saved
						// login uses it.
						PrefsUtil.put(mFrameActivity, LoginConstants.Keys.passwordKey, newPwd);
						mFrameActivity.setResult(300);
						mFrameActivity.finish();
					} else {
						// If verification failed, this shows the verify response's "msg", since
						// result was not replaced.
						ToastUtil.show(mFrameActivity, result == null ? "修改失败" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
					}
				}

				@Override
				protected void doWork() {
					result = new PhoneAuthApi(mFrameActivity).verifyPassword(oldPwd);
					// When verification reports failure its result is kept, so onMessage sees that
					// response instead of a change response.
					if (DataUtils.toBoolean(result.get("success"))) {
						result = new PasswordResetModel(mFrameActivity).changePassword(mobile, oldPwd, newPwd);
					}
				}
			}.execute();
		}
	}
}
