// Stand-in for NetEase IM (nimlib) SystemMessage: a system notice such as a friend request.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

public class SystemMessage {
    private final SystemMessageType type;
    private final Object attachObject;

    public SystemMessage(SystemMessageType type, Object attachObject) {
        this.type = type;
        this.attachObject = attachObject;
    }

    public SystemMessageType getType() {
        return type;
    }

    public Object getAttachObject() {
        return attachObject;
    }
}
