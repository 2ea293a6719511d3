/*
 * Runs three WeChat account requests, each in a HandlerTask: checking whether a unionid is already
 * bound, binding a WeChat profile through WxBindRepository, and logging in by unionid through
 * ThirdLoginRepository. A successful bind chains into the unionid login. Each login response goes
 * to an internal LoginResultHandler with no callbacks, so that handler navigates on its own. The
 * dialog passed in is dismissed when the chain ends, either after login or after a failed bind.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2login.repository.ThirdLoginRepository;
import com.valberix.mobile.android.v2modules.v2login.repository.WxBindRepository;

import java.util.Map;

/**
 *
 * 微信服务
 *
 */
public class WechatLoginService {
    private Activity activity;

    private ThirdLoginRepository hrBpo;

    private LoginResultHandler loginHandler;

    private WxBindRepository talentBpo;

    public WechatLoginService(Activity context) {
        this.activity = context;
        this.hrBpo = new ThirdLoginRepository(context);
        this.talentBpo = new WxBindRepository(context);
        // This handler has no callbacks set, so results follow its default navigation. The user
        // type comes from each call's argument, not from its cached value.
        this.loginHandler = new LoginResultHandler(context);
    }

    public void queryUnionBinding(final String unionid, final ActCallbackListener callback) {
        if (hrBpo != null) {
            new HandlerTask<Map<String, String>>() {
                Map<String, String> unionBinding;

                @Override
                protected void onMessage() {
                    if (callback != null) {
                        // The raw map, which may be null, is passed with flag true; callers read
                        // "success" and "content" from it.
                        callback.actCallback(true, unionBinding);
                    }
                }

                @Override
                protected void doWork() {
                    unionBinding = hrBpo.isUserExists(unionid);
                }
            }.execute();
         }
    }

    public void loginByUnionId(final String unionid, final int userType, final Dialog dialog) {
        if (hrBpo != null) {
            new HandlerTask<Map<String, Object>>() {
                Map<String, Object> loginResult;

                @Override
                protected void onMessage() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Every response, including null, goes to onLoginSuccess. A null map reaches
                    // onLoginFailure inside handleLoginResponse, which opens the login screen.
                    loginHandler.onLoginSuccess(loginResult, userType + "");
                }

                @Override
                protected void doWork() {
                    loginResult = hrBpo.loginByUnionid(unionid, userType);
                }
            }.execute();
        }
    }

    public void bindWechatAccount(final String openidWX, final String wxName,
                                  final String headPic, final String userSex, final String unionid,
                                  final int userType, final Dialog dialog) {
        if (talentBpo != null) {
            new HandlerTask<Map<String, Object>>() {
                Map<String, Object> bindResult;

                @Override
                protected void onMessage() {

                    // Only a true "success" continues to loginByUnionId with the same dialog,
                    // which that call dismisses. Otherwise the dialog is closed here and the
                    // server's msg, or a default text, is shown as a toast.
                    boolean success = DataUtils.getBoolean(bindResult, "success");
                    String msg = DataUtils.getString(bindResult, "msg");

                    if (success) {
                        loginByUnionId(unionid, userType, dialog);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (TextUtils.isEmpty(msg)) {
                            msg = "绑定失败";
                        }
                        ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                protected void doWork() {
                    bindResult = talentBpo.bindRegisterWx(openidWX, wxName, headPic, userSex, unionid, userType);
                }
            }.execute();
        }
    }
}
