// Stand-in for NetEase IM (nimlib) MsgService: sends P2P and team messages and keeps recent contacts and unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        if (InProcessIM.account == null) return InvocationFuture.fail(1000);
        InProcessIM.deliver(msg);
        return InvocationFuture.ok(null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.ok(InProcessIM.recentContacts(InProcessIM.account));
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        InProcessIM.clearUnread(InProcessIM.account, account, type);
        InProcessIM.notify("recent", InProcessIM.account, InProcessIM.recentContacts(InProcessIM.account));
    }
}
