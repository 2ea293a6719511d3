// Stand-in for NetEase IM UIKit NimUIKit: keeps the context, providers and the logged-in account.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUIKit {
    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;

    /**
     * Only stores the context and the two providers, while UIKit's own init also starts its caches
     * and image loading.
     */
    public static void init(Context ctx, UserInfoProvider userInfo, ContactProvider contact) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        userInfoProvider = userInfo;
        contactProvider = contact;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }
}
