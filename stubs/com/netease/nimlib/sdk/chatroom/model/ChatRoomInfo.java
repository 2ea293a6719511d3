// Stand-in for NetEase IM (nimlib) ChatRoomInfo: creator and online count.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private final String creator;
    private final int onlineUserCount;

    public ChatRoomInfo(String creator, int onlineUserCount) {
        this.creator = creator;
        this.onlineUserCount = onlineUserCount;
    }

    public String getCreator() {
        return creator;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
