package com.valberix.mobile.android.modules.login.activity;

import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;

/**
 * 旧版登录入口：与 v2 登录页是同一个页面。
 */
public class UserLoginActivity extends NewUserLoginActivity {
}
