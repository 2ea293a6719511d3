package com.valberix.mobile.android.modules.login.activity;

import com.valberix.mobile.android.v2modules.v2common.activity.AlterPasswordActivity;

/**
 * 旧版“修改密码”入口：与 v2 修改密码页是同一个页面（成功后以结果码 300 返回）。
 */
public class UpdateUserPasswordActivity extends AlterPasswordActivity {
}
