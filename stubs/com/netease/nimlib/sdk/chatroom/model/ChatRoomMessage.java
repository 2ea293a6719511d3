// Stand-in for NetEase IM (nimlib) ChatRoomMessage: a message in a room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    private ChatRoomMessageExtension chatRoomMessageExtension;

    public ChatRoomMessage(String roomId, String fromAccount, MsgTypeEnum type, String content, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, fromAccount, type, content, attachment);
    }

    /** A text message from the logged-in account. */
    public static ChatRoomMessage text(String roomId, String text) {
        return new ChatRoomMessage(roomId, InProcessIM.account, MsgTypeEnum.text, text, null);
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.chatRoomMessageExtension = extension;
    }
}
