// Stand-in for NetEase IM (nimlib) FriendService: friendships kept by the in-process IM; the other side gets a system message.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class FriendService {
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
}
