// Stand-in for NetEase IM (nimlib) MessageBuilder: makes a text message from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new IMMessage(sessionId, type, InProcessIM.account, MsgTypeEnum.text, text, null);
    }
}
