// Stand-in for NetEase IM (nimlib) NotificationType: kind of a chat-room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomMemberBlackRemove, ChatRoomMemberKicked,
    ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomClose
}
