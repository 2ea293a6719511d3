package com.valberix.mobile.android.common.account;

import com.valberix.mobile.android.common.launch.LoginHelper;

/** Account state checks; see LoginHelper. */
public class AccountHelper {
	public static boolean isLogin() {
		return LoginHelper.isLoggedIn();
	}
}
