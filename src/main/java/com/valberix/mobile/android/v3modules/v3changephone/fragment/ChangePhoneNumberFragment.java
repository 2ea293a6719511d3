/*
 * Changes the account's phone number in two round trips through PhoneAuthApi. The send-code button
 * requests a code for the new number through sendUpdateAuthCode, and submit sends the number with
 * that code to updateMobile. onClick validates the fields and calls request, where a null code
 * selects the code request and a non-null code selects the change. After a successful change the
 * new number is written to the in-memory current user and to the saved login name before the
 * activity finishes.
 */
package com.valberix.mobile.android.v3modules.v3changephone.fragment;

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
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v3modules.v3changephone.model.impl.PhoneAuthApi;

import java.util.Map;

/**
 * 修改手机号：向新手机号发送验证码，填写验证码后提交修改
 */
public class ChangePhoneNumberFragment extends BaseFrameFragment {
    /**
     * Read on every click; unlike the bind screen, no password is asked for here.
     */
    private EditText etPhone;
    private EditText etAuthCode;

    @Override
    protected int getLayout() {
        return R.layout.v3_change_phone_number;
    }

    @Override
    protected void initWidget(View view) {
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etAuthCode = (EditText) view.findViewById(R.id.et_auth_code);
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
            // Only the number and the code are required, each non-blank after trimming.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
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
        // Captured once and reused both for the request and for the local updates after success,
        // so an edit made while the call runs does not change what is stored.
        final String phone = etPhone.getText().toString().trim();
        new HandlerTask() {
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                // A null result is a failure with an empty msg, so the fallback text shows; a
                // result with success true and a null code shows the code-sent text.
                boolean success = result != null && DataUtils.toBoolean(result.get("success"));
                String msg = result == null ? "" : DataUtils.toStr(result.get("msg"));
                if (success && code != null) {
                    ToastUtil.show(mFrameActivity, "手机号修改成功", Toast.LENGTH_SHORT);
                    // The user record and the usernameKey preference change only after the server
                    // reports success; on failure both keep the old number.
                    BaseApplication.getCurrentUser().setUserMobile(phone);
                    PrefsUtil.put(mFrameActivity, LoginConstants.Keys.usernameKey, phone);
                    mFrameActivity.finish();
                } else {
                    ToastUtil.show(mFrameActivity, success ? "验证码已发送" : (TextUtils.isEmpty(msg) ? "操作失败" : msg), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                PhoneAuthApi api = new PhoneAuthApi(mFrameActivity);
                // A null code sends a code to the number; a non-null code submits the change.
                result = code == null ? api.sendUpdateAuthCode(phone) : api.updateMobile(phone, code);
            }
        }.execute();
    }
}
