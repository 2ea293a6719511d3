// Stand-in for NetEase IM (nimlib) AuthService: login keeps the account in the in-process IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().length() == 0
                || info.getToken() == null || info.getToken().length() == 0) {
            return InvocationFuture.fail(302);
        }
        InProcessIM.login(info.getAccount());
        return InvocationFuture.ok(info);
    }

    public void logout() {
        InProcessIM.logout();
    }
}
