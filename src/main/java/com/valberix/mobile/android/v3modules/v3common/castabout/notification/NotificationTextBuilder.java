/*
 * Turns a chat-room notification into one line of text. The target nicknames are joined first,
 * then the notification type picks the sentence they go into.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.notification;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

/**
 * The line a chat-room notification shows in the cast room's message list.
 */
public class NotificationTextBuilder {

    /**
     * Seven types have text. ChatRoomClose ignores the names, and any other type returns an empty
     * string.
     */
    public static String buildText(ChatRoomNotificationAttachment attachment) {
        String who = names(attachment.getTargetNicks());
        NotificationType type = attachment.getType();
        if (type == NotificationType.ChatRoomMemberIn) {
            return "欢迎" + who + "进入直播间";
        } else if (type == NotificationType.ChatRoomMemberExit) {
            return who + "离开了直播间";
        } else if (type == NotificationType.ChatRoomMemberBlackAdd) {
            return who + "被管理员拉入黑名单";
        } else if (type == NotificationType.ChatRoomMemberKicked) {
            return who + "被踢出直播间";
        } else if (type == NotificationType.ChatRoomManagerAdd) {
            return who + "被任命为助手";
        } else if (type == NotificationType.ChatRoomManagerRemove) {
            return who + "被取消助手";
        } else if (type == NotificationType.ChatRoomClose) {
            return "直播间已关闭";
        }
        return "";
    }

    /**
     * Joins nicknames with a full-width comma, so ["A","B"] gives "A，B". A null or empty list
     * gives "", and the sentence is built with no name.
     */
    private static String names(List<String> nicks) {
        StringBuilder sb = new StringBuilder();
        if (nicks != null) {
            for (String nick : nicks) {
                if (sb.length() > 0) sb.append("，");
                sb.append(nick);
            }
        }
        return sb.toString();
    }
}
