// Stand-in for NetEase IM (nimlib) SessionTypeEnum: kind of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}
