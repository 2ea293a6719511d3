// Stand-in for NetEase IM (nimlib) UserService: profiles of the accounts the in-process IM has seen.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        synchronized (InProcessIM.class) {
            return InProcessIM.users.get(account);
        }
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<NimUserInfo>();
        for (String a : accounts) {
            NimUserInfo u = getUserInfo(a);
            if (u != null) list.add(u);
        }
        return InvocationFuture.ok(list);
    }
}
