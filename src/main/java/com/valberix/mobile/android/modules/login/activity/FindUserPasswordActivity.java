/*
 * First step of password recovery. Clicks on three views all go to onClick. The back view finishes
 * the screen. The send-code button requests a code for the typed phone number on a HandlerTask and
 * toasts the outcome. The next button, once phone and code are both filled in, opens
 * FindUpdateUserPasswordActivity with them as "userPhone" and "authCode". The code itself is not
 * checked on this screen.
 */
package com.valberix.mobile.android.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.login.api.PasswordResetModel;

import java.util.Map;

/**
 * 找回密码第一步：输入手机号并获取验证码，再进入设置新密码（FindUpdateUserPasswordActivity，带上手机号和验证码）
 */
public class FindUserPasswordActivity extends BaseActivity {

    @ViewInject(R.id.et_phone)
    private EditText phoneInput;

    @ViewInject(R.id.et_auth_code)
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_user_password);
        // Fills the @ViewInject fields from the layout just set; it must run after setContentView,
        // or the views would not be found yet.
        ViewUtils.inject(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both inputs are read and trimmed on every click, including back. phone is final so that
        // the anonymous task below can capture it.
        final String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_send_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入您的手机号码", Toast.LENGTH_SHORT);
                    return;
                }
                // doWork stores the reply in the task's result field, and onMessage reads it from
                // there, so the two steps share that field.
                new HandlerTask() {
                    private Map<String, Object> result;

                    @Override
                    protected void onMessage() {
                        // There are three outcomes: a null result is shown as a network error, a
                        // true "success" shows the sent message, and anything else shows the
                        // server's "msg" text.
                        ToastUtil.show(FindUserPasswordActivity.this, result == null ? "连接失败，请检查你的网络设置!"
                                : DataUtils.toBoolean(result.get("success")) ? "验证码已发送" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void doWork() {
                        result = new PasswordResetModel(FindUserPasswordActivity.this).sendAuthCode(phone);
                    }
                }.execute();
                break;
            case R.id.btn_next:
                // Only emptiness is checked here; the phone format and the code's validity are not
                // tested before moving on.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, "请输入手机号和验证码", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(this, FindUpdateUserPasswordActivity.class);
                intent.putExtra("userPhone", phone);
                intent.putExtra("authCode", code);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
