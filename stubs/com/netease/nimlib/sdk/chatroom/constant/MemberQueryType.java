// Stand-in for NetEase IM (nimlib) chat-room MemberQueryType: online guests, or online fixed members (creator, admins).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    GUEST, ONLINE_NORMAL
}
