/*
 * Screen for setting a new password once a previous screen has supplied the phone number and
 * verification code as the userPhone and authCode intent extras. onCreate reads the phone and
 * wires the back and confirm views to onClick. A confirm tap checks the two entries and posts them
 * with the code to the reset endpoint. On a success reply it opens UserLoginActivity and finishes;
 * otherwise it shows the server's message or a fixed one.
 */
package com.valberix.mobile.android.modules.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseActivity;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码功能
 */
public class FindUpdateUserPasswordActivity extends BaseActivity {

    /**
     * These injected views stay null until ViewUtils.inject in onCreate.
     */
    @ViewInject(R.id.rl_back)
    private RelativeLayout backLayout;// 返回键

    @ViewInject(R.id.new_passwd)
    private EditText newPasswordInput;// 输入新的密码
    @ViewInject(R.id.confirm_password)
    private EditText confirmPasswordInput;// 确认新密码

    @ViewInject(R.id.btn_confirm)
    private Button confirmButton;// 确定按钮

    private String userPhone;// 上一个界面传入的电话号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_update_user_password);
        ViewUtils.inject(this);
        // Read once at creation; authCode, by contrast, is read from the intent each time confirm
        // is tapped.
        userPhone = getIntent().getStringExtra("userPhone");
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        System.out.println("用户电话号码：：" + userPhone);
    }

    @Override
    public void onClick(View view) {
        System.out.println(view.getId());
        switch (view.getId()) {
            case R.id.rl_back:
                // Back only finishes, returning to whatever screen started this one.
                finish();
                break;
            case R.id.btn_confirm:
                String newPass = newPasswordInput.getText().toString().trim();
                String confirmPass = confirmPasswordInput.getText().toString().trim();
                System.out.println("手机号" + userPhone);
                // 如果新密码和确认密码为空
                if (TextUtils.isEmpty(newPass) || TextUtils.isEmpty(confirmPass)) {
                    ToastUtil.show(BaseApplication.getInstance(), "新密码和确认密码都不能为空", Toast.LENGTH_SHORT);
                } else {
                    // 如果新密码的长度过长或者过短
                    if (newPass.length() < 6 || newPass.length() > 16) {
                        ToastUtil.show(BaseApplication.getInstance(), "请输入6-16位新密码，字母区分大小写", Toast.LENGTH_SHORT);
                    } else {// 如果输入的密码有效
                        // equals is case-sensitive, so "Abc123" and "abc123" are rejected as
                        // different, in line with the case note in the length message.
                        if (newPass.equals(confirmPass)) {
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("newPwd", newPass);
                            params.addBodyParameter("confirmPwd", confirmPass);
                            // The code comes from the intent extra; if the previous screen did not
                            // set it, getStringExtra returns null.
                            params.addBodyParameter("authCode", getIntent().getStringExtra("authCode"));
                            // Unlike the registration URLs, this one is passed through
                            // HttpUtil.toServerUrl; the phone is Uri-encoded in the query and both
                            // passwords go in the body.
                            new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUtil.toServerUrl(
                                    "https://mobile-gateway.example/mobile/mod105/" +
                                            "user/resetPwd.do?mobilePhone=" + Uri.encode(userPhone)),
                                    params, new RequestCallBack<String>() {
                                        @Override
                                        public void onLoading(long total, long current, boolean isUploading) {

                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            System.out.println("重置密码结果：" + responseInfo.result);
                                            JSONObject requestResult;
                                            try {
                                                requestResult = new JSONObject(responseInfo.result);
                                                // getBoolean accepts a JSON boolean or the strings
                                                // "true"/"false" and throws otherwise, which falls
                                                // to the reset-failed message.
                                                boolean success = requestResult.getBoolean("success");
                                                if (success) {
                                                    ToastUtil.show(BaseApplication.getInstance(), "密码重置成功", Toast.LENGTH_SHORT);
                                                    Intent intent = new Intent(FindUpdateUserPasswordActivity.this,
                                                            UserLoginActivity.class);
                                                    FindUpdateUserPasswordActivity.this.startActivity(intent);
                                                    // Finishes after starting the login screen so back
                                                    // does not return to this form.
                                                    finish();
                                                } else {
                                                    ToastUtil.show(BaseApplication.getInstance(),
                                                            requestResult.getString("msg"), Toast.LENGTH_SHORT);
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                                ToastUtil.show(BaseApplication.getInstance(), "密码重置失败，请稍后重试", Toast.LENGTH_SHORT);
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            ToastUtil.show(BaseApplication.getInstance(), "请检查您的网络", Toast.LENGTH_SHORT);
                                        }
                                    });

                        } else {
                            ToastUtil.show(BaseApplication.getInstance(), "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

}
