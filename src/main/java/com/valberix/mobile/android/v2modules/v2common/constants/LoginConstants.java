/*
 * Holds only the key name strings used to store login data.
 */
package com.valberix.mobile.android.v2modules.v2common.constants;

/**
 * 登录相关常量
 */
public class LoginConstants {

    /**
     * 保存登录凭据（自动登录时读取）所用的 SharedPreferences 键
     */
    public static class Keys {
        public static final String usernameKey = "login_username";
        /**
         * AlterPasswordFragment rewrites this entry after a successful password change.
         */
        public static final String passwordKey = "login_password";
        /** 登录身份：0 找工作，1 找人才 */
        public static final String userTypeKey = "login_userType";
    }
}
