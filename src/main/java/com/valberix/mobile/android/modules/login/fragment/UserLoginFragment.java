/*
 * Base for the login forms that differ only by identity. A login click checks both fields and
 * sends passport, pwd and userType through LoginModel inside a HandlerTask behind a loading
 * dialog. A reply whose success flag is true stores the account, the password and the autoLogin
 * flag in the preferences, then calls the subclass's onLoginSuccess. Any other outcome goes to
 * onLoginFail. Subclasses must implement onLoginSuccess, may override getUsetType for the HR
 * identity, and can call goOneStepActivity to move on to the next registration step.
 */
package com.valberix.mobile.android.modules.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.dialog.LoadingDialogHelper;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.login.activity.FindUserPasswordActivity;
import com.valberix.mobile.android.modules.login.api.LoginModel;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.util.Map;

/**
 * 账号密码登录表单：登录成功后保存账号、密码并打开自动登录（启动页据此自动登录），再交给 onLoginSuccess；失败时提示。
 */
public abstract class UserLoginFragment extends BaseFrameFragment {
	/**
	 * Bound in initWidget. They are used by actLogin, so initWidget must have run before any
	 * click.
	 */
	protected EditText et_username;
	protected EditText et_password;

	@Override
	protected void initWidget(View parent) {
		et_username = (EditText) parent.findViewById(R.id.et_login_username);
		et_password = (EditText) parent.findViewById(R.id.et_login_password);
		// Prefills the last account that logged in successfully, since the same key is written on
		// success. An empty default leaves the field blank on first use.
		et_username.setText((String) PrefsUtil.get(mFrameActivity, LoginConstants.Keys.usernameKey, ""));
		parent.findViewById(R.id.btn_login).setOnClickListener(this);
		parent.findViewById(R.id.tv_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login) {
			actLogin();
		} else if (v.getId() == R.id.tv_forget_password) {
			startActivity(FindUserPasswordActivity.class);
		} else {
			super.onClick(v);
		}
	}

	private void actLogin() {
		// Both values are trimmed, so input made only of spaces counts as empty. The trimmed forms
		// are what get sent and stored.
		final String passport = et_username.getText().toString().trim();
		final String pwd = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(passport) || TextUtils.isEmpty(pwd)) {
			ToastUtil.show(mFrameActivity, "请输入账号和密码", Toast.LENGTH_SHORT);
			return;
		}
		final ParamsMap params = new ParamsMap();
		params.put("passport", passport);
		params.put("pwd", pwd);
		// "0" unless a subclass overrides getUsetType, for example with "1" for the HR form.
		params.put("userType", getUsetType());
		final Dialog dialog = LoadingDialogHelper.showLoadingWithText(mFrameActivity, "正在登录...");
		// The reply map is kept in the task's field between doWork, which fills it from the
		// server, and onMessage, which reads it.
		new HandlerTask<Map<String, Object>>() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				// The dialog is dismissed before branching, so it closes on success and on failure
				// alike.
				LoadingDialogHelper.dismissLoading(dialog);
				// A null result means no usable reply. A map without a true "success" value also
				// counts as a failure.
				if (result != null && DataUtils.toBoolean(result.get("success"))) {
					// The three preference writes happen only after a successful login and before
					// onLoginSuccess runs. A failed attempt keeps the previously saved account.
					PrefsUtil.put(mFrameActivity, LoginConstants.Keys.usernameKey, passport);
					PrefsUtil.put(mFrameActivity, LoginConstants.Keys.passwordKey, pwd);
					PrefsUtil.put(mFrameActivity, AppConstants.autoLogin, Boolean.TRUE);
					onLoginSuccess(result);
				} else {
					// The map may be null here; onLoginFail handles that case.
					onLoginFail(result);
				}
			}

			@Override
			protected void doWork() {
				result = new LoginModel(mFrameActivity).loginWithParams(params);
			}
		}.execute();
	}

	/** 登录身份：0 个人，1 HR */
	protected String getUsetType() {
		return "0";
	}

	protected abstract void onLoginSuccess(Map<String, Object> mapLogin);

	protected void onLoginFail(Map<String, Object> mapLogin) {
		// A null map gives the network message. A reply whose "msg" is empty falls back to 登录失败 on
		// the next line.
		String msg = mapLogin == null ? "连接失败，请检查你的网络设置!" : DataUtils.toStr(mapLogin.get("msg"));
		ToastUtil.show(BaseApplication.getInstance(), TextUtils.isEmpty(msg) ? "登录失败" : msg, Toast.LENGTH_SHORT);
	}

	/** 进入下一步（完善信息或企业认证），带上登录的用户 */
	protected void goOneStepActivity(UserInfo user, Class<?> cls) {
		// The user goes along as the "user" extra. The host activity is then finished, so Back
		// from the next step does not return to the login form.
		Intent intent = new Intent(mFrameActivity, cls);
		intent.putExtra("user", user);
		startActivity(intent);
		mFrameActivity.finish();
	}
}
