// Stand-in for NetEase IM (nimlib) MsgTypeEnum: kind of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, notification, avchat, custom, tip
}
