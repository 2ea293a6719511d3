package com.valberix.mobile.android.v3modules.v3talentmy.session.activity;

/**
 * The chat session open on screen (its unread count is cleared as messages arrive); cleared on
 * logout.
 */
public class TalentSessionHelper {
    private static String chattingAccount;

    public static String getChattingAccount() {
        return chattingAccount;
    }

    public static void setChattingAccount(String account) {
        chattingAccount = account;
    }

    public static void clear() {
        chattingAccount = null;
    }
}
