// Stand-in for NetEase IM (nimlib) MsgAttachment: the attached payload of a message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
