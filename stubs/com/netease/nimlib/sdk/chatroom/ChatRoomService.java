// Stand-in for NetEase IM (nimlib) ChatRoomService: rooms kept by the in-process IM (the first to enter creates the room).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomService {
    private static class Room {
        String creator;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<String, ChatRoomMember>();
        final Set<String> online = new HashSet<String>();
        final Set<String> black = new HashSet<String>();
    }

    private static final Map<String, Room> rooms = new HashMap<String, Room>();

    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String me = InProcessIM.account;
        if (me == null) return InvocationFuture.fail(1000);
        ChatRoomMember member;
        Room room;
        synchronized (rooms) {
            room = rooms.get(data.getRoomId());
            if (room == null) {
                room = new Room();
                room.creator = me;
                rooms.put(data.getRoomId(), room);
            }
            if (room.black.contains(me)) return InvocationFuture.fail(13003);
            ChatRoomMember old = room.members.get(me);
            MemberType type = me.equals(room.creator) ? MemberType.CREATOR
                    : old != null && old.getMemberType() == MemberType.ADMIN ? MemberType.ADMIN : MemberType.GUEST;
            member = new ChatRoomMember(data.getRoomId(), me, type,
                    InProcessIM.user(me).getName(), InProcessIM.user(me).getAvatar(), data.getExtension());
            room.members.put(me, member);
            room.online.add(me);
        }
        event(data.getRoomId(), room, NotificationType.ChatRoomMemberIn, member);
        return InvocationFuture.ok(new EnterChatRoomResultData(member));
    }

    public void exitChatRoom(String roomId) {
        Room room;
        ChatRoomMember member;
        synchronized (rooms) {
            room = rooms.get(roomId);
            if (room == null || !room.online.remove(InProcessIM.account)) return;
            member = room.members.get(InProcessIM.account);
        }
        event(roomId, room, NotificationType.ChatRoomMemberExit, member);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null) return InvocationFuture.fail(404);
            return InvocationFuture.ok(new ChatRoomInfo(room.creator, room.online.size()));
        }
    }

    /**
     * The time argument is ignored, so there is no paging and each call returns the same first
     * members up to limit, while the SDK uses that time as the paging anchor.
     */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null) return InvocationFuture.fail(404);
            List<ChatRoomMember> list = new ArrayList<ChatRoomMember>();
            for (ChatRoomMember m : room.members.values()) {
                boolean guest = m.getMemberType() == MemberType.GUEST;
                if (list.size() < limit && room.online.contains(m.getAccount()) && guest == (type == MemberQueryType.GUEST)) {
                    list.add(copy(m));
                }
            }
            return InvocationFuture.ok(list);
        }
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        synchronized (rooms) {
            Room room = rooms.get(roomId);
            if (room == null) return InvocationFuture.fail(404);
            List<ChatRoomMember> list = new ArrayList<ChatRoomMember>();
            for (String a : accounts) {
                if (room.members.containsKey(a)) list.add(copy(room.members.get(a)));
            }
            return InvocationFuture.ok(list);
        }
    }

    /** A copy, as the SDK hands out: a later role change does not show through members fetched before it. */
    private static ChatRoomMember copy(ChatRoomMember m) {
        return new ChatRoomMember(m.getRoomId(), m.getAccount(), m.getMemberType(), m.getNick(), m.getAvatar(), m.getExtension());
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        Room room;
        synchronized (rooms) {
            room = rooms.get(msg.getSessionId());
            if (room == null || !room.online.contains(msg.getFromAccount())) return InvocationFuture.fail(13002);
            ChatRoomMember m = room.members.get(msg.getFromAccount());
            msg.setChatRoomMessageExtension(new ChatRoomMessageExtension(m.getNick()));
        }
        deliver(room, msg);
        return InvocationFuture.ok(null);
    }

    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        ChatRoomMember m;
        Room room;
        synchronized (rooms) {
            room = rooms.get(option.getRoomId());
            m = room == null ? null : room.members.get(option.getAccount());
            if (m == null) return InvocationFuture.fail(404);
            m.setMemberType(isAdd ? MemberType.ADMIN : MemberType.GUEST);
        }
        event(option.getRoomId(), room, isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, m);
        return InvocationFuture.ok(m);
    }

    public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
        ChatRoomMember m;
        Room room;
        synchronized (rooms) {
            room = rooms.get(option.getRoomId());
            m = room == null ? null : room.members.get(option.getAccount());
            if (m == null) return InvocationFuture.fail(404);
            if (isAdd) {
                room.black.add(option.getAccount());
                room.online.remove(option.getAccount());
            } else {
                room.black.remove(option.getAccount());
            }
        }
        if (isAdd) InProcessIM.notify("roomkick", option.getAccount(), new ChatRoomKickOutEvent(option.getRoomId()));
        event(option.getRoomId(), room, isAdd ? NotificationType.ChatRoomMemberBlackAdd : NotificationType.ChatRoomMemberBlackRemove, m);
        return InvocationFuture.ok(m);
    }

    private static void event(String roomId, Room room, NotificationType type, ChatRoomMember target) {
        ChatRoomNotificationAttachment att = new ChatRoomNotificationAttachment(type,
                Collections.singletonList(target.getAccount()), Collections.singletonList(target.getNick()));
        ChatRoomMessage msg = new ChatRoomMessage(roomId, InProcessIM.account, MsgTypeEnum.notification, null, att);
        deliver(room, msg);
    }

    private static void deliver(Room room, ChatRoomMessage msg) {
        List<String> to;
        synchronized (rooms) {
            to = new ArrayList<String>(room.online);
        }
        for (String a : to) {
            if (!a.equals(msg.getFromAccount())) {
                InProcessIM.notify("roommsg", a, Collections.singletonList(msg));
            }
        }
    }
}
