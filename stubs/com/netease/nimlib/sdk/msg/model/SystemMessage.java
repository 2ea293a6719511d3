// Stand-in for NetEase IM (nimlib) SystemMessage: a system notice such as a friend request.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

public class SystemMessage {
    private final SystemMessageType type;
    private final String fromAccount;
    private final String content;
    private final Object attachObject;

    public SystemMessage(SystemMessageType type, String fromAccount, String content, Object attachObject) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.content = content;
        this.attachObject = attachObject;
    }

    public SystemMessageType getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public Object getAttachObject() {
        return attachObject;
    }
}
