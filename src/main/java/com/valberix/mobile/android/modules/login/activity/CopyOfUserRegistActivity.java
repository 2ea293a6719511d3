/*
 * Registration screen that sends a verification code to a phone number and then registers an
 * account with that number, a password and the code. Taps on the back, send-code, register,
 * agreement and go-to-login views all go through one onClick switch on the view id. A send-code
 * tap checks the number and calls sendVerifyCode, and a success reply starts a countdown on the
 * button. A register tap checks the password pattern and then validateRegisterInput, clears the
 * session fields on BaseApplication and posts the registration. A success reply fills those fields
 * and the current user from the JSON content, then opens HomeActivity and finishes this screen.
 */
package com.valberix.mobile.android.modules.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.SmsCodeTimer;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.validator.MobileNumberChecker;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.modules.start.activity.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册界面：注册相关功能
 *
 */
public class CopyOfUserRegistActivity extends BaseActivity {

    /**
     * Every field annotated with ViewInject stays null until ViewUtils.inject runs in initViews,
     * so no view may be touched before that call.
     */
    @ViewInject(R.id.rl_back)
    private RelativeLayout backLayout;// 返回键

    @ViewInject(R.id.et_cellphone)
    private EditText phoneInput;// 手机号码输入框

    @ViewInject(R.id.et_password)
    private EditText passwordInput;// 密码输入框

    @ViewInject(R.id.et_input_key)
    private EditText codeInput;// 验证码输入框

    @ViewInject(R.id.btn_send_key)
    private Button sendCodeButton;// 获取验证码按钮

    @ViewInject(R.id.btn_regist)
    private Button registButton;// 注册按钮

    @ViewInject(R.id.btn_go_login)
    private Button goLoginButton;// 进入登录按钮

    @ViewInject(R.id.tv_yizi_agreement)
    private TextView agreementText;// 注册协议

    /**
     * Overwritten from the phone input on each send-code or register tap, so it holds the last
     * trimmed value read, not necessarily the number a code was sent to.
     */
    private String currentPhone;// 当前的手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, so these two lines cannot
        // swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_regist_layout);
        initViews();
    }

    // 初始化控件
    private void initViews() {
        // Injection must come first because the listener calls below dereference the injected
        // fields.
        ViewUtils.inject(this);
        // Each listener is this activity, so every tap below lands in onClick and is told apart by
        // view id.
        backLayout.setOnClickListener(this);
        registButton.setOnClickListener(this);
        goLoginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Opens the login screen and finishes this one, so pressing back from login does
                // not return here.
                startActivity(new Intent(BaseApplication.getInstance(), UserLoginActivity.class));
                finish();
                break;
            case R.id.btn_send_key:
                // Trimmed first, so input with surrounding spaces is checked and sent without
                // them.
                currentPhone = phoneInput.getText().toString().trim();
                // An empty number and a badly formed number get different messages; only a number
                // passing isMobileNumber2 reaches the network.
                if (!TextUtils.isEmpty(currentPhone)) {
                    if (MobileNumberChecker.isMobileNumber2(currentPhone)) {
                        // 向后台发送发送验证码的请求
                        sendVerifyCode(currentPhone);
                    } else {
                        ToastUtil.show(BaseApplication.getInstance(), "请输入有效的手机号码", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(BaseApplication.getInstance(), "请输入您的手机号", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_regist:
            {
                currentPhone = phoneInput.getText().toString().trim();
                String passWd = passwordInput.getText().toString().trim();
                // String.matches needs the whole string to fit, so only 6 to 16 ASCII letters and
                // digits pass: "abc123" passes, "abc12" (5 chars) and "abc_123" (underscore) fail.
                // This runs before validateRegisterInput, so an empty password shows this message
                // rather than the empty-password one.
                boolean matches = passWd.matches("^[0-9a-zA-Z]{6,16}");
                if (!matches) {
                    //密码长度为6到16位
                    ToastUtil.show(this, "密码错误,请输入6-16位的字母和数字", Toast.LENGTH_SHORT);
                    return;
                }
                String confirmCode = codeInput.getText().toString().trim();
                System.out.println("?mobilePhone="+currentPhone+"&userType="+BaseApplication.videoCallState+"&authCode="+confirmCode);
                // The request is built only when all three inputs are non-empty and the number is
                // valid.
                if (validateRegisterInput(currentPhone, passWd, confirmCode)) {
                    // The session fields are cleared before sending, so after a network failure or
                    // a false success flag they stay null.
                    BaseApplication.sessionId=null;
                    BaseApplication.loginAccount=null;
                    BaseApplication.currentTeamId=null;
                    RequestParams params = new RequestParams();
                    // Only the password goes in the POST body; phone, userType, code and the fixed
                    // channel 4 go in the query string, and only the code is passed through
                    // Uri.encode.
                    params.addBodyParameter("pwd", passWd);
                    new HttpUtils().send(HttpRequest.HttpMethod.POST,
                            "https://mobile-gateway.example/mobile/mod106/" +
                                    "user/register.do?mobilePhone=" + currentPhone
                                    + "&userType="
                                    + BaseApplication.videoCallState
                                    + "&authCode=" + Uri.encode(confirmCode)+"&userChannel=4",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONObject requestResult;
                                    try {
                                        requestResult = new JSONObject(responseInfo.result);
                                        // JSONObject.get throws JSONException when "success" is
                                        // missing, which sends control to the catch below.
                                        boolean success = DataUtils.toBoolean(requestResult.get("success"));
                                        if (success) {
                                            ToastUtil.show(CopyOfUserRegistActivity.this, "注册成功", Toast.LENGTH_SHORT);
                                            JSONObject content = requestResult.getJSONObject("content");
                                            // The tokenKey value becomes loginAccount and
                                            // authToken becomes sessionId; both are read as String
                                            // casts.
                                            BaseApplication.loginAccount = (String) content.get("tokenKey");
                                            BaseApplication.sessionId = (String) content.get("authToken");
                                            // Builds a query-string fragment from the two values:
                                            // tokenKey "k" and authToken "t" give "?k=t".
                                            BaseApplication.currentTeamId = "?" + BaseApplication.loginAccount + "="
                                                    + BaseApplication.sessionId;
                                            JSONObject userObject=content.getJSONObject("resultObj");
                                            UserInfo user = new UserInfo();
                                            user.setId(userObject.getString("id"));
                                            // Falls back to mobilePhone when userMobile is missing
                                            // or empty; if both are absent the user gets "".
                                            String userMobile=userObject.optString("userMobile","");
                                            if(StringUtils.isEmpty(userMobile)){
                                                userMobile=userObject.optString("mobilePhone","");
                                            }
                                            user.setUserMobile(userMobile);
                                            // getString and getInt throw JSONException when a key
                                            // is absent, and the catch then clears the session
                                            // fields already set above before HomeActivity is
                                            // opened.
                                            user.setUserRegType(userObject.getInt("userRegType"));
                                            user.setUserStatus(userObject.getInt("userStatus"));
                                            BaseApplication.setCurrentUser(user);
                                            Intent intent=new Intent(CopyOfUserRegistActivity.this,HomeActivity.class);
                                            CopyOfUserRegistActivity.this.startActivity(intent);
                                            CopyOfUserRegistActivity.this.finish();

                                        } else {
                                            // Shows the server's msg; a reply without msg throws
                                            // and falls to the generic busy message.
                                            ToastUtil.show(BaseApplication.getInstance(), requestResult.getString("msg"),
                                                    Toast.LENGTH_SHORT);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                        // Resets all three session fields so a partly parsed
                                        // success reply leaves no half-set session.
                                        BaseApplication.sessionId = null;
                                        BaseApplication.loginAccount = null;
                                        BaseApplication.currentTeamId = null;
                                        ToastUtil.show(BaseApplication.getInstance(), "系统忙,请稍候...", Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // The session fields need no reset here because they were
                                    // already cleared before the request was sent.
                                    ToastUtil.show(BaseApplication.getInstance(), "系统忙,请稍候...", Toast.LENGTH_SHORT);
                                }
                            });
                }
                break;
            }
            case R.id.tv_yizi_agreement:
                // The agreement screen is opened without finishing, so back returns to this form
                // with its input kept.
                startActivity(new Intent(this, UserProtocalActivity.class));
                break;
            case R.id.btn_go_login:
                startActivity(new Intent(BaseApplication.getInstance(), UserLoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器以获取验证码
     */
    private void sendVerifyCode(String phone) {
        // GET with the phone in the query string unencoded; callers pass only a number that has
        // passed isMobileNumber2.
        new HttpUtils().send(HttpRequest.HttpMethod.GET,
                "https://mobile-gateway.example/mobile/mod105/" +
                        "user/sendRegCode.do?mobilePhone=" + phone,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println(responseInfo.result);
                        JSONObject requestResult;
                        try {
                            requestResult = new JSONObject(responseInfo.result);
                            // A reply without "success" makes get throw, landing in the catch with
                            // the busy message.
                            boolean success = DataUtils.toBoolean(requestResult.get("success"));
                            // On success a SmsCodeTimer is started on sendCodeButton for 60000 ms
                            // with a 1000 ms tick, which is 60 ticks.
                            if (success) {
                                // 按钮开始倒计时
                                new SmsCodeTimer(60000L, 1000L, sendCodeButton).start();
                            } else {
                                ToastUtil.show(BaseApplication.getInstance(), requestResult.getString("msg"),
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            ToastUtil.show(BaseApplication.getInstance(), "系统忙,请稍候...", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure shows a network message, while an unparseable reply
                        // shows the busy message above.
                        ToastUtil.show(BaseApplication.getInstance(), "请检查您的网络", Toast.LENGTH_SHORT);
                    }
                });

    }

    // 验证用户输入的内容，包括手机号码以及 验证码等
    private boolean validateRegisterInput(String phone, String password, String code) {
        // Starts false; the only path to true is all three inputs non-empty and a phone passing
        // isMobileNumber2.
        boolean isDataFitable = false;
        // Only one message is shown, checked in order phone, password, code: phone filled with
        // password and code both empty gives the password message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {

            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(BaseApplication.getInstance(), "请输入您的手机号码", Toast.LENGTH_SHORT);
            } else if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(password)) {
                ToastUtil.show(BaseApplication.getInstance(), "请输入密码", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.show(BaseApplication.getInstance(), "请输入验证码", Toast.LENGTH_SHORT);
            }

        } else {
            // The format check runs only after all three fields are known to be non-empty.
            if (MobileNumberChecker.isMobileNumber2(phone)) {
                isDataFitable = true;
            } else {
                ToastUtil.show(BaseApplication.getInstance(), "请输入有效的手机号码", Toast.LENGTH_SHORT);
            }
        }
        return isDataFitable;
    }
}
