// Stand-in for NetEase IM UIKit FriendDataCache: the friend count of the logged-in account.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public int getMyFriendCounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts().size();
    }
}
