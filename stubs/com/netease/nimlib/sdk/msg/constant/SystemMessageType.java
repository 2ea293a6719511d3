// Stand-in for NetEase IM (nimlib) SystemMessageType: kind of system message.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    AddFriend
}
