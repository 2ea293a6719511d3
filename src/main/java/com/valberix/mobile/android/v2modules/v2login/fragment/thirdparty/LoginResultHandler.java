/*
 * Logs a user in with credentials or a WeChat unionid cached in preferences, and routes the
 * outcome. On success it sets the push alias, then either hands the response to a caller-supplied
 * success callback or opens the HR or talent screen. On failure it calls the failure callback or
 * opens the login screen. Each request runs in HandlerTask.doWork and its result is handled in
 * onMessage. The cached passport, password and user type are read once in the constructor, and
 * callbacks are set through chained setters before a login method is called.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.modules.login.api.LoginModel;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;
import com.valberix.mobile.android.v2modules.v2login.repository.ThirdLoginRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

/**
 *
 *  登录结果处理器
 *
 */
public class LoginResultHandler {
    private Activity activity;

    private String passport;

    private String password;

    private String userType;

    private ActCallbackListener successCallback;

    private ActCallbackListener failCallback;

    /**
     * Each cached value defaults to the empty string when its key is absent. Later preference
     * changes are not seen by this instance.
     */
    public LoginResultHandler(Activity context) {
        this.activity = context;
        this.passport = (String) PrefsUtil.get(context, LoginConstants.Keys.usernameKey, "");
        this.password = (String) PrefsUtil.get(context, LoginConstants.Keys.passwordKey, "");
        this.userType = (String) PrefsUtil.get(context, LoginConstants.Keys.userTypeKey, "");
    }

    /**
     *
     * 使用缓存中的密码和用户名、用户类型进行登录
     *
     */
    public void loginWithPassword() {
        final LoginModel userLoginBpo = new LoginModel(activity);
        final ParamsMap map = new ParamsMap();
        map.put("passport", passport);
        map.put("pwd", password);
        map.put("userType", userType);

        // loginResult carries the response from doWork to onMessage.
        new HandlerTask<Map<String, Object>>() {
            Map<String, Object> loginResult;

            @Override
            protected void onMessage() {
                // A null result is treated as a connection problem: the failure path runs and a
                // toast asks the user to check the network. A non-null result is split on its
                // "success" flag.
                if (loginResult != null) {
                    boolean success = DataUtils.toBoolean(loginResult.get("success"));
                    if (success) {
                        onLoginSuccess(loginResult, userType);
                    } else {
                        onLoginFailure(loginResult, userType);
                    }
                } else {
                    onLoginFailure(loginResult, userType);
                    ToastUtil.show(BaseApplication.getInstance(), "连接失败，请检查你的网络设置!", Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                loginResult = userLoginBpo.loginWithParams(map);
            }
        }.execute();
    }

    /**
     *
     * 使用缓存中的微信unionid进行登录操作
     *
     */
    public void loginWithUnionId() {
        final ThirdLoginRepository thirdLoginRepository = new ThirdLoginRepository(activity);
        // This is the empty string when no unionid was cached.
        final String unionid = (String) PrefsUtil.get(activity, AppConstants.wechatLoginAccount, "");
        new HandlerTask<Map<String, Object>>() {
            private Map<String, Object> loginResult;

            @Override
            protected void onMessage() {
                if (loginResult != null) {
                    // Any non-null response goes to onLoginSuccess without a success-flag check.
                    // handleLoginResponse then decides by whether a user is present.
                    onLoginSuccess(loginResult, userType);
                } else {
                    onLoginFailure(null, userType);
                }
            }

            @Override
            protected void doWork() {
                // userType is parsed here. An empty or non-numeric cached type such as "" throws
                // NumberFormatException, which is caught so that onMessage takes the failure path
                // with a null result.
                try {
                    loginResult = thirdLoginRepository.loginByUnionid(unionid, new Integer(userType));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    loginResult = null;
                }
            }
        }.execute();
    }

    /**
     *
     * 设置登录成功后的回调，若未配置，会返回主页面(人才和HR)
     *
     */
    public LoginResultHandler setSuccessCallback(ActCallbackListener callback) {
        // Both setters return this so they can be chained before a login call.
        this.successCallback = callback;
        return this;
    }

    /**
     *
     * 设置登录失败后的回调，若未配置，会进入登录或注册页
     *
     */
    public LoginResultHandler setFailCallback(ActCallbackListener callback) {
        this.failCallback = callback;
        return this;
    }


    /**
     * 登录成功后的逻辑处理。若要执行回调那么就调用回调
     * 否则就返回到主界面
     */
    public void onLoginSuccess(Map<String, Object> loginRespMap, String userType) {
        // The alias is set on every success path, before the callback or the navigation.
        setPushAlias();
        if (successCallback != null) {
            // A new HashMap holds the response entries plus "userType", which overwrites any
            // "userType" from the response. The response map itself is left unchanged.
            Map<String, Object> map = new HashMap<String, Object>();
            map.putAll(loginRespMap);
            map.put("userType", userType);
            successCallback.actCallback(true, map);
        } else {
            handleLoginResponse(loginRespMap, userType);
        }
    }

    /**
     * Chooses the next screen. With userType "1", it opens HR home when authProcessStatus is above
     * 0, otherwise the certification screen with the user attached. Any other type opens talent
     * home when resumeState is above 0, otherwise the talent info screen; for example, userType
     * "2" with resumeState 0 opens TalentCompleteInfoActivity. A null map, a missing user or any
     * exception ends in onLoginFailure.
     */
    public void handleLoginResponse(Map<String, Object> loginRespMap, String userType) {
        try {
            if (loginRespMap == null) {
                onLoginFailure(loginRespMap, userType);
                return;
            }

            // If "user" holds another type, this cast throws, and the catch below turns that into
            // a failure.
            UserInfo user = (UserInfo) loginRespMap.get("user");
            if (user != null) {
                if ("1".equals(userType)) {
                    if (user.getAuthProcessStatus() > 0) {
                        gotoHrHome();
                    } else {
                        // 尚未认证
                        openNextActivity(user, HrApplyForCertificationFirActivity.class);
                    }
                } else {
                    int resumeState = DataUtils.toInt(loginRespMap.get("resumeState"));
                    if (resumeState > 0) {
                        // 如果已经完善过人才信息则进入人才主页
                        gotoTalentHome();
                    } else {
                        // 如果没有完善过人才信息
                        gotoTalentInfo();
                    }
                }

            } else {
                ToastUtil.show(BaseApplication.getInstance(), "无效的用户信息，请更换用户进行登录!", Toast.LENGTH_SHORT);
                onLoginFailure(loginRespMap, userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onLoginFailure(loginRespMap, userType);
        }
    }

    /**
     * 设置登录后的推送
     */
    public void setPushAlias() {
        // Only result code 0 is reported; other codes are ignored.
        ScreenUtils.setAlias(activity, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                if (code == 0) {
                    System.out.println("设置别名成功");
                }
            }
        });
    }

    /**
     * The failure callback receives the user type string, not the response map, which is unused
     * here.
     */
    protected void onLoginFailure(Map<String, Object> mapLogin, String userLoginType) {
        if (failCallback != null) {
            failCallback.actCallback(false, userLoginType);
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin() {
        // When LoginHelper.isLoginActivity reports true, nothing happens, so the current screen is
        // neither replaced nor finished.
        if (!LoginHelper.isLoginActivity(activity)) {
            Intent intent = new Intent(activity, NewUserLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Each navigation helper finishes the current activity after starting the next one, so Back
     * does not return to it.
     */
    private void gotoTalentInfo() {
        activity.startActivity(new Intent(activity,
                TalentCompleteInfoActivity.class));
        activity.finish();
    }

    private void gotoTalentHome() {
        activity.startActivity(new Intent(activity,
                V4TalentHomeActivity.class));
        activity.finish();
    }

    private void gotoHrHome() {
        activity.startActivity(new Intent(activity,
                V4HrHomeActivity.class));
        activity.finish();
    }

    protected void openNextActivity(UserInfo user, Class cls) {
        Intent intent = new Intent(activity, cls);
        // putExtra only accepts a UserInfo that is Serializable or Parcelable.
        intent.putExtra("user", user);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Starts a QQ login without a loading dialog and makes this handler the receiver of the
     * result. The context argument, not the stored activity, is given to ThirdPartyLogin.
     */
    public void startLogin(Activity context) {
        ThirdPartyLogin loginHolder = new ThirdPartyLogin(context,this);
        loginHolder.loginWithQq(false);
    }

}
