// Stand-in for NetEase IM UIKit NimUserInfoCache: profiles read from the in-process IM.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        if (callback != null) callback.onSuccess(param.isEmpty() ? null : param.get(0));
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) callback.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) callback.onException(exception);
                    }
                });
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> list = new ArrayList<NimUserInfo>();
        for (String a : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            NimUserInfo u = getUserInfo(a);
            if (u != null) list.add(u);
        }
        return list;
    }

    /** The alias I gave a friend (FriendService), or null. */
    public String getAlias(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return friend == null || friend.getAlias() == null || friend.getAlias().isEmpty() ? null : friend.getAlias();
    }

    public String getUserName(String account) {
        NimUserInfo u = getUserInfo(account);
        return u == null || u.getName() == null ? account : u.getName();
    }

    public String getUserDisplayName(String account) {
        String alias = getAlias(account);
        return alias != null ? alias : getUserName(account);
    }
}
