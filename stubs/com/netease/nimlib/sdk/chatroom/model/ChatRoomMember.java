// Stand-in for NetEase IM (nimlib) ChatRoomMember: one member of a room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.util.Map;

public class ChatRoomMember {
    private String roomId;
    private final String account;
    private MemberType memberType;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;

    public ChatRoomMember(String roomId, String account, MemberType memberType, String nick, String avatar,
                          Map<String, Object> extension) {
        this.roomId = roomId;
        this.account = account;
        this.memberType = memberType;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
