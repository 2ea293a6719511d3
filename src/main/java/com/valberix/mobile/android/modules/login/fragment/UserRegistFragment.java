/*
 * Runs a phone-number registration screen: the user types a phone number, an SMS code and a
 * password, and picks a user type through a helper bound to the same layout. Text watchers on the
 * three inputs decide when the send-code and register buttons are enabled. Sending a code runs
 * SendCodeTask, which on success starts a 60-second SmsCodeTimer stored in start; the phone
 * watcher reads that timer to decide whether the send button may be re-enabled. Registering runs
 * RegisterTask with the current userType, saves the credentials on success and opens a follow-up
 * screen chosen by userType.
 */
package com.valberix.mobile.android.modules.login.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.SmsCodeTimer;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.validator.MobileNumberChecker;
import com.valberix.mobile.android.common.widget.dialog.CustomDialog;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.modules.login.api.RegisterModel;
import com.valberix.mobile.android.modules.login.activity.UserProtocalActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.FindJobTabFragment;

import java.util.Map;

/**
 * 个人用户注册（用户录入账号和密码）
 */
public class UserRegistFragment extends BaseFrameFragment {

	// 验证码输入框
	EditText et_input_key;
	// 发送验证码按钮
	Button btn_send_key;
	// 注册按钮
	Button btn_go_regist;
	// 手机号输入框
	EditText et_cellphone;
	// 密码输入框
	EditText et_password;
	/*
	 * 用户类型（hr，个人）
	 */
	FindJobTabFragment holder;
	// 发送验证码倒计时
	SmsCodeTimer start;

	/**
	 * Shown before the password length check, and dismissed both on the early return for a bad
	 * length and in onRegisterResult.
	 */
	private Dialog dialog ;// 注册进度提示

	/**
	 * Re-read from et_cellphone at the start of every onClick, including clicks on the agreement
	 * text.
	 */
	private String phoneNum = "";
	/**
	 * Written by the phone watcher on every non-empty change; only its length of 11 is checked
	 * there.
	 */
	String newPhoneNum = "";

	private TextView tv_yizi_agreement;

	/**
	 * "0" is the default; onRegisterResult opens TalentCompleteInfoActivity for "0" and
	 * HrApplyForCertificationFirActivity for any other value.
	 */
	String userType = "0";

	@Override
	protected int getLayout() {
		return R.layout.user_register_layout_2;
	}

	@Override
	protected void initWidget(View view) {

		et_cellphone = (EditText) view.findViewById(R.id.et_cellphone);
		et_input_key = (EditText) view.findViewById(R.id.et_input_key);
		et_password = (EditText) view.findViewById(R.id.et_password);
		btn_send_key = (Button) view.findViewById(R.id.btn_send_key);
		btn_go_regist = (Button) view.findViewById(R.id.btn_go_regist);

		tv_yizi_agreement = (TextView) view
				.findViewById(R.id.tv_yizi_agreement);
		
		// The helper finds its own widgets in the same view; its callback copies getUserType()
		// into userType as a string, but only when the callback data is non-null.
		holder = new FindJobTabFragment(mFrameActivity);
		holder.initWidget(view);
		holder.setCallback(new ActCallbackListener() {
			
			@Override
			public void actCallback(boolean isSuccess, Object data) {
				if (data != null) {
					userType = holder.getUserType()+"";
				}
				
			}

		});

		tv_yizi_agreement.setClickable(true);
		btn_go_regist.setOnClickListener(this);
		btn_send_key.setOnClickListener(this);
		tv_yizi_agreement.setOnClickListener(this);

		// Both buttons start disabled, so only the text watchers below can enable them.
		btn_send_key.setEnabled(false);

		btn_go_regist.setEnabled(false);

		initBtnRegister();

	}

	// 初始化注册按钮
	private void initBtnRegister() {

		if (et_cellphone != null) {
			// The register button needs all three fields non-empty; this watcher also controls the
			// send-code button from the phone length and the countdown state.
			et_cellphone.addTextChangedListener(new EmptyTextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (StringUtils.isEmpty(s)) {
						btn_go_regist.setEnabled(false);
					} else {
						String passWd = et_password.getText().toString().trim();
						String et_key = et_input_key.getText().toString()
								.trim();
						if (StringUtils.isEmpty(passWd)
								|| StringUtils.isEmpty(et_key)) {
							btn_go_regist.setEnabled(false);
						} else {
							btn_go_regist.setEnabled(true);
						}

						newPhoneNum = et_cellphone
								.getText().toString().trim();

						// With no timer created yet, exactly 11 characters enables sending, so a
						// 10-character entry keeps it disabled. Once a timer exists, sending is
						// enabled only after it has finished and the length is 11; while it runs,
						// edits never re-enable the button the timer is ticking on.
						if (newPhoneNum.length() == 11 && UserRegistFragment.this.start == null) {

							btn_send_key.setEnabled(true);

						} else {
							boolean finish = false;
							if (UserRegistFragment.this.start != null) {
								finish = UserRegistFragment.this.start
										.isFinished();

							}
							if(finish){
								if(newPhoneNum.length() == 11){
									btn_send_key.setEnabled(true);
								}
								else{
									btn_send_key.setEnabled(false);
								}
							}
							else{
								btn_send_key.setEnabled(false);
							}

						}

					}

				}
			});
		}

		if (et_password != null) {
			et_password.addTextChangedListener(new EmptyTextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (StringUtils.isEmpty(s)) {
						btn_go_regist.setEnabled(false);
					} else {
						String cellphone = et_cellphone.getText().toString()
								.trim();

						String et_key = et_input_key.getText().toString()
								.trim();
						if (StringUtils.isEmpty(cellphone)
								|| StringUtils.isEmpty(et_key)) {
							btn_go_regist.setEnabled(false);
						} else {
							btn_go_regist.setEnabled(true);
						}
					}
				}
			});
		}

		if (et_input_key != null) {
			// Re-reads all three fields, including its own, so the button reflects the trimmed
			// text rather than the raw CharSequence.
			et_input_key.addTextChangedListener(new EmptyTextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (StringUtils.isEmpty(s)) {
						btn_go_regist.setEnabled(false);
					} else {
						String pwd = et_password.getText().toString().trim();
						String cellphone = et_cellphone.getText().toString()
								.trim();
						String et_key = et_input_key.getText().toString()
								.trim();
						if (StringUtils.isEmpty(pwd)
								|| StringUtils.isEmpty(et_key)
								|| StringUtils.isEmpty(cellphone)) {
							btn_go_regist.setEnabled(false);
						} else {
							btn_go_regist.setEnabled(true);
						}
					}
				}
			});
		}

	}

	/**
	 * No-op TextWatcher, so each watcher above overrides only onTextChanged.
	 */
	private class EmptyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	@Override
	public void onClick(View v) {
		phoneNum = et_cellphone.getText().toString().trim();

		switch (v.getId()) {
		case R.id.btn_send_key:
			// An empty number and a number rejected by isMobileNumber2 each show their own toast;
			// only a valid number reaches sendVerificationCode.
			if (!TextUtils.isEmpty(phoneNum)) {
				if (MobileNumberChecker.isMobileNumber2(phoneNum)) {
					sendVerificationCode(phoneNum);
				} else {
					ToastUtil.show(BaseApplication.getInstance(), "请输入有效的手机号码",
							Toast.LENGTH_SHORT);
				}

			} else {
				ToastUtil.show(BaseApplication.getInstance(), "请输入您的手机号码",
						Toast.LENGTH_SHORT);
			}

			break;
		case R.id.btn_go_regist:
			String passWd = et_password.getText().toString().trim();
			String confirmCode = et_input_key.getText().toString().trim();
			// isDataFitable shows its own toast when it returns false, so nothing else happens
			// here in that case.
			if (isDataFitable(phoneNum, passWd, confirmCode)) {
				btn_go_regist.setEnabled(false);
				// The global session, account and team values are cleared before a new
				// registration starts.
				BaseApplication.sessionId = null;
				BaseApplication.loginAccount = null;
				BaseApplication.currentTeamId = null;

				dialog = DialogUtils.showProgressDialog(mFrameActivity,
						"注册中...");
				// Allowed lengths are 6 to 16 inclusive: 5 characters is rejected, 16 is accepted.
				// A rejected length undoes the disabled button and the dialog and returns without
				// starting a task.
				if(passWd.length() < 6 || passWd.length() > 16){
					btn_go_regist.setEnabled(true);
					if(dialog != null){
						dialog.dismiss();
					}
					ToastUtil.show(mFrameActivity,
							"请输入有效的密码(6-16位字母和数字)", Toast.LENGTH_SHORT);
					return;
				}

				new RegisterTask(phoneNum, passWd, confirmCode).execute();
				// These preference entries are cleared on the UI thread right after the task is
				// started, whatever the registration result turns out to be.
				PrefsUtil.put(mFrameActivity, "Recorder_VideoPath", "");
				PrefsUtil.put(mFrameActivity, "Recorder_imagePath", "");

			}

			break;

		case R.id.tv_yizi_agreement:
			// Made unclickable so repeated taps cannot stack agreement screens; onActivityResult
			// restores it for request code 100.
			tv_yizi_agreement.setClickable(false);
			Intent intent = new Intent(mFrameActivity,
					UserProtocalActivity.class);
			startActivityForResult(intent, 100);

			break;

		default:
			break;
		}
	}

	private void sendVerificationCode(String phone) {
		// Disabled first so the code cannot be requested twice. It is enabled again by a failed
		// response or, when offline, by the dialog's confirm button.
		btn_send_key.setEnabled(false);
		if (NetworkUtil.isNetworkConnected(mFrameActivity)) {
			new SendCodeTask(phone).execute();
		} else {
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(mFrameActivity,
					0);
			customBuilder.setMessage("似乎已断开与互联网的连接")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									btn_send_key.setEnabled(true);
									dialog.dismiss();
								}
							});
			customBuilder.create().show();
		}
	}

	// 验证输入数据是否符合要求
	private boolean isDataFitable(String phone, String password, String code) {
		// Returns true only when all three values are non-empty and the phone passes
		// isMobileNumber2. Otherwise it shows one toast for the first problem, checked in order:
		// phone, then password, then code.
		boolean isDataFitable = false;
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)
				&& !TextUtils.isEmpty(code)) {

			boolean mobileNO = MobileNumberChecker.isMobileNumber2(phone);
			if (mobileNO) {
				isDataFitable = true;
			} else {
				ToastUtil.show(BaseApplication.getInstance(), "请输入有效的手机号码",
						Toast.LENGTH_SHORT);
			}
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(BaseApplication.getInstance(), "请输入有效的手机号码",
					Toast.LENGTH_SHORT);

		} else if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(password)) {
			ToastUtil.show(BaseApplication.getInstance(), "请输入密码",
					Toast.LENGTH_SHORT);

		} else if (TextUtils.isEmpty(code)) {

			ToastUtil.show(BaseApplication.getInstance(), "请输入验证码",
					Toast.LENGTH_SHORT);

		} else if(password.matches("^[0-9a-zA-Z]{6,16}") || password.length() <= 6 || password.length() >= 16){
			ToastUtil.show(BaseApplication.getInstance(), "请输入6-16位的字母或数字",
					Toast.LENGTH_SHORT);
		}

		return isDataFitable;
	}



	/**
	 * Carries the inputs captured at click time. response is set on the background thread and read
	 * by onRegisterResult on the UI thread.
	 */
	private class RegisterTask extends AsyncTask<Void, Void, Void> {

		private String phone;

		private String password;

		private String confirmCode;

		private Map<String, Object> response;

		public RegisterTask(String phoneNum, String passWd, String confirmCode) {
			this.phone = phoneNum;
			this.password = passWd;
			this.confirmCode = confirmCode;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 注册
			RegisterModel userRegistBpo = new RegisterModel(mFrameActivity);
			// userType is read when the background work runs, so the value in effect at that
			// moment is sent.
			response = userRegistBpo.register(phone, password, confirmCode,
					userType);

			// Credentials are saved under login_username and login_password only when the response
			// reports success.
			if (response != null && DataUtils.toBoolean(response.get("success"))) {
				PrefsUtil.put(mFrameActivity, "login_username", phone);
				PrefsUtil.put(mFrameActivity, "login_password", password);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onRegisterResult(result);
		}

		protected void onRegisterResult(Void result) {
			// The button and dialog are reset on every outcome. A null response shows a network
			// toast, and an unsuccessful one shows the server's "msg" text.
			btn_go_regist.setEnabled(true);

			if(dialog != null){
				dialog.dismiss();
			}

			if (response != null) {

				boolean success = DataUtils.toBoolean(response.get("success"));
				if (success) {
					ToastUtil.show(mFrameActivity, "注册成功",
							Toast.LENGTH_SHORT);

					//缓存注册用户信息
					UserInfo user = (UserInfo)response.get("user");
					BaseApplication.setCurrentUser(user);

					Intent intent = null;
					if("0".equals(userType)){
						intent = new Intent(mFrameActivity,TalentCompleteInfoActivity.class) ;
					}
					else{
						intent = new Intent(mFrameActivity,HrApplyForCertificationFirActivity.class) ;
					}
					startActivityForResult(intent,200);



				} else {
					String msg = (String) response.get("msg");
					ToastUtil.show(BaseApplication.getInstance(), msg,
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtil.show(BaseApplication.getInstance(), "连接失败，请检查你的网络设置!",
						Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Requests an SMS code for one phone number. The result decides whether the countdown starts
	 * or the send button is enabled again.
	 */
	private class SendCodeTask extends AsyncTask<Void, Void, Void> {

		private String phone;

		private Map<String, Object> response;

		public SendCodeTask(String phoneNum) {
			this.phone = phoneNum;

		}

		@Override
		protected Void doInBackground(Void... params) {
			// 获取验证码
			RegisterModel userRegistBpo = new RegisterModel(mFrameActivity);
			response = userRegistBpo.sendRegCode(phone);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onVerificationCodeResult(result);
		}

		protected void onVerificationCodeResult(Void result) {
			if (response != null) {
				boolean success = DataUtils.toBoolean(response.get("success"));
				if (success) {
					// 60000 ms total with a 1000 ms tick on btn_send_key. Assigning it to start
					// lets the phone watcher check isFinished, and each successful send replaces
					// the previous timer.
					start = new SmsCodeTimer(60000L, 1000L, btn_send_key);
					start.start();

					ToastUtil.show(mFrameActivity, "发送成功",
							Toast.LENGTH_SHORT);
				} else {
					// Failure paths re-enable sending at once, since no countdown was started.
					btn_send_key.setEnabled(true);
					String msg = (String) response.get("msg");
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}
			} else {
				btn_send_key.setEnabled(true);
				ToastUtil.show(BaseApplication.getInstance(), "连接失败，请检查你的网络设置!",
						Toast.LENGTH_SHORT);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 100 is the agreement screen, so its text becomes clickable again.
		if (requestCode == 100) {
			tv_yizi_agreement.setClickable(true);
		}

		// A result code of 100 from any started screen closes the host activity.
		if(resultCode == 100){
			mFrameActivity.finish();
		}

	}
}
