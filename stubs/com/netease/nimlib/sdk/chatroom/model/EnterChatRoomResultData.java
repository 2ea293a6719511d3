// Stand-in for NetEase IM (nimlib) EnterChatRoomResultData: this account's member record in the room entered.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
    private final ChatRoomMember member;

    public EnterChatRoomResultData(ChatRoomMember member) {
        this.member = member;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
