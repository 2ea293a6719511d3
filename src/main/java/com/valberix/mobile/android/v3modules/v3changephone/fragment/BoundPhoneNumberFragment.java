/*
 * Binds a phone number to the account in two round trips through PhoneAuthApi. The send-code
 * button asks for a verification code for the typed number, and the submit button sends the
 * number, the code and a login password. onClick checks the fields and calls request, whose
 * argument picks the call: null means send a code, anything else means bind. The task in request
 * stores the API map in result during doWork and turns it into a toast in onMessage. The activity
 * is finished only after a successful bind.
 */
package com.valberix.mobile.android.v3modules.v3changephone.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v3modules.v3changephone.model.impl.PhoneAuthApi;

import java.util.Map;

/**
 * 绑定手机号：发送验证码，填写验证码并设置登录密码后提交绑定
 */
public class BoundPhoneNumberFragment extends BaseFrameFragment {
    /**
     * Found in initWidget and read again on every click, so they must be set before any click
     * arrives.
     */
    private EditText etPhone;
    private EditText etAuthCode;
    private EditText etPassword;

    @Override
    protected int getLayout() {
        return R.layout.v3_bound_phone_number;
    }

    @Override
    protected void initWidget(View view) {
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etAuthCode = (EditText) view.findViewById(R.id.et_auth_code);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        // Both buttons route to this fragment's onClick; any other view id falls through to the
        // base class.
        view.findViewById(R.id.btn_send_code).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.btn_send_code) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(mFrameActivity, "请输入手机号", Toast.LENGTH_SHORT);
                return;
            }
            request(null);
        } else if (v.getId() == R.id.btn_submit) {
            final String code = etAuthCode.getText().toString().trim();
            // All three fields must be non-blank after trimming, so a password of only spaces
            // trims to empty and stops the submit here.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                ToastUtil.show(mFrameActivity, "请填写完整", Toast.LENGTH_SHORT);
                return;
            }
            request(code);
        } else {
            super.onClick(v);
        }
    }

    /** code 为 null 时发送验证码，否则提交 */
    private void request(final String code) {
        // The number is read again here instead of being passed in, so it is whatever the field
        // holds when request runs.
        final String phone = etPhone.getText().toString().trim();
        new HandlerTask() {
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                // A null map counts as failure with an empty msg, which makes the toast fall back
                // to the fixed failure text.
                boolean success = result != null && DataUtils.toBoolean(result.get("success"));
                String msg = result == null ? "" : DataUtils.toStr(result.get("msg"));
                // Only a successful bind closes the screen; a successful code request keeps it
                // open so the code can be typed.
                if (success && code != null) {
                    ToastUtil.show(mFrameActivity, "手机号绑定成功", Toast.LENGTH_SHORT);
                    mFrameActivity.finish();
                } else {
                    ToastUtil.show(mFrameActivity, success ? "验证码已发送" : (TextUtils.isEmpty(msg) ? "操作失败" : msg), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                PhoneAuthApi api = new PhoneAuthApi(mFrameActivity);
                // The password is read from its field at this point, not when the button was
                // pressed.
                result = code == null ? api.sendBindAuthCode(phone) : api.bindMobile(phone, code, etPassword.getText().toString().trim());
            }
        }.execute();
    }
}
