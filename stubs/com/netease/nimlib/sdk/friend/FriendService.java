// Stand-in for NetEase IM (nimlib) FriendService: friendships (and my aliases for friends) kept by the in-process IM; the other side gets a system message.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendService {
    /** "my account/friend's account" -> the alias I gave that friend */
    private static final Map<String, String> aliases = new HashMap<String, String>();

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = InProcessIM.account;
        if (me == null) return InvocationFuture.fail(1000);
        AddFriendNotify.Event event = AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            InProcessIM.friendsOf(me).add(data.getAccount());
            InProcessIM.friendsOf(data.getAccount()).add(me);
            event = AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT;
        }
        InProcessIM.notify("system", data.getAccount(), new SystemMessage(SystemMessageType.AddFriend, new AddFriendNotify(event)));
        return InvocationFuture.ok(null);
    }

    public boolean isMyFriend(String account) {
        return InProcessIM.account != null && InProcessIM.friendsOf(InProcessIM.account).contains(account);
    }

    public List<String> getFriendAccounts() {
        return InProcessIM.account == null ? new ArrayList<String>()
                : new ArrayList<String>(InProcessIM.friendsOf(InProcessIM.account));
    }

    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        if (!isMyFriend(account)) return InvocationFuture.fail(404);
        synchronized (aliases) {
            if (fields.containsKey(FriendFieldEnum.ALIAS)) aliases.put(InProcessIM.account + "/" + account, String.valueOf(fields.get(FriendFieldEnum.ALIAS)));
        }
        return InvocationFuture.ok(null);
    }

    public Friend getFriendByAccount(String account) {
        if (!isMyFriend(account)) return null;
        synchronized (aliases) {
            return new Friend(account, aliases.get(InProcessIM.account + "/" + account));
        }
    }
}
