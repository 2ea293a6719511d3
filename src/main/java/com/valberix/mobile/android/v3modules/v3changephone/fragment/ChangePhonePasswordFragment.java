/*
 * First step of changing the phone number. The typed login password is checked by
 * PhoneAuthApi.verifyPassword in a task, and only a successful check opens
 * ChangePhoneNumberActivity. This screen's activity is finished at that point, so going back from
 * the number screen does not return to it.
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
import com.valberix.mobile.android.v3modules.v3changephone.activity.ChangePhoneNumberActivity;
import com.valberix.mobile.android.v3modules.v3changephone.model.impl.PhoneAuthApi;

import java.util.Map;

/**
 * 修改手机号第一步：输入登录密码验证身份，通过后进入修改手机号页面
 */
public class ChangePhonePasswordFragment extends BaseFrameFragment {
    private EditText etPassword;

    @Override
    protected int getLayout() {
        return R.layout.v3_change_phone_password;
    }

    @Override
    protected void initWidget(View view) {
        etPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on anything other than the next button go to the base class without any check.
        if (v.getId() != R.id.btn_next) {
            super.onClick(v);
            return;
        }
        final String password = etPassword.getText().toString().trim();
        // A blank or spaces-only password is rejected before any request is made.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mFrameActivity, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        new HandlerTask() {
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                if (result != null && DataUtils.toBoolean(result.get("success"))) {
                    startActivity(ChangePhoneNumberActivity.class);
                    mFrameActivity.finish();
                } else {
                    // A null result shows the fixed failure text; otherwise the server's msg is
                    // shown as given.
                    ToastUtil.show(mFrameActivity, result == null ? "验证失败" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                // The password was captured as a final value in onClick, so the value checked is
                // the one present at click time.
                result = new PhoneAuthApi(mFrameActivity).verifyPassword(password);
            }
        }.execute();
    }
}
