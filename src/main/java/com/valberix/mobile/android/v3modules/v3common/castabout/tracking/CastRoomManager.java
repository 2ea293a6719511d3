/*
 * A single shared instance keeps chat-room members per room and account. setActive(true) registers
 * the incoming observer, and each non-empty message batch is then scanned for notification
 * attachments. Member-in notifications fetch the new members from ChatRoomService and add them;
 * exit and kick notifications drop them from the cache. Each change is passed to the registered
 * MemberChangeListeners. After the scan the whole batch goes to the room callback, if one is set.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.tracking;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of the chat-room members of the cast rooms this client is in (room id -> account ->
 * member). While active it receives the rooms' messages: member in/out notifications update the
 * cache and the member listeners, and every batch goes on to the room callback.
 */
public class CastRoomManager {
    /**
     * One instance per process, so every caller shares the cache, the listeners and the room
     * callback.
     */
    private static final CastRoomManager INSTANCE = new CastRoomManager();
    /**
     * The outer key is the room id and the inner key the account; inner maps are created on demand
     * by addRoomMember.
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();
    private final List<MemberChangeListener> listeners = new ArrayList<>();
    private ActCallbackListener roomCallback;
    private boolean active = false;

    public static CastRoomManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null or empty batch returns before the room callback, so the callback never receives an
     * empty list.
     */
    private final Observer<List<ChatRoomMessage>> incoming = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) return;
            for (ChatRoomMessage msg : messages) {
                if (msg != null && msg.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    onNotification(msg.getSessionId(), (ChatRoomNotificationAttachment) msg.getAttachment());
                }
            }
            // The member-in fetch is asynchronous, so the callback can receive a batch before the
            // members it announces are in the cache.
            if (roomCallback != null) roomCallback.actCallback(true, messages);
        }
    };

    private void onNotification(final String roomId, ChatRoomNotificationAttachment attachment) {
        List<String> targets = attachment.getTargets();
        // A notification without targets changes nothing.
        if (targets == null || targets.isEmpty()) return;
        if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
            NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, targets)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                            // A null result ends the callback with no cache change and no listener
                            // call.
                            if (result == null) return;
                            for (ChatRoomMember member : result) {
                                // The room id is set from the notification's session because
                                // addRoomMember ignores members that have none.
                                member.setRoomId(roomId);
                                addRoomMember(member);
                                // Listeners are iterated over a copy, so a listener may register
                                // or unregister during the call without breaking the loop.
                                for (MemberChangeListener l : new ArrayList<>(listeners)) l.onMemberAdded(member);
                            }
                        }
                    });
        } else if (attachment.getType() == NotificationType.ChatRoomMemberExit
                || attachment.getType() == NotificationType.ChatRoomMemberKicked) {
            Map<String, ChatRoomMember> room = cache.get(roomId);
            for (String account : targets) {
                // Accounts or rooms not in the cache are skipped without a listener call; only
                // members actually removed are reported.
                ChatRoomMember member = room == null ? null : room.remove(account);
                if (member != null) {
                    for (MemberChangeListener l : new ArrayList<>(listeners)) l.onMemberRemoved(member);
                }
            }
        }
    }

    /** Forgets every cached member. */
    public void refresh() {
        // The listeners, the room callback and the observer registration stay as they are.
        cache.clear();
    }

    /** Starts (true) or stops receiving the rooms' messages. */
    public void setActive(boolean active) {
        // Repeating the current state returns early, so the observer is registered or unregistered
        // only once per real change.
        if (this.active == active) return;
        this.active = active;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incoming, active);
    }

    public ChatRoomMember getMember(String roomId, String account) {
        Map<String, ChatRoomMember> room = cache.get(roomId);
        return room == null ? null : room.get(account);
    }

    public void addRoomMember(ChatRoomMember member) {
        // Members without a room id are dropped. A second member with the same account in a room
        // replaces the first.
        if (member == null || member.getRoomId() == null) return;
        Map<String, ChatRoomMember> room = cache.get(member.getRoomId());
        if (room == null) {
            room = new HashMap<>();
            cache.put(member.getRoomId(), room);
        }
        room.put(member.getAccount(), member);
    }

    public void removeRoom(String roomId) {
        cache.remove(roomId);
    }

    public void registerMemberChangeListener(MemberChangeListener listener, boolean register) {
        // Removing first keeps a listener in the list at most once; register false only removes
        // it.
        listeners.remove(listener);
        if (register) listeners.add(listener);
    }

    /**
     * A single slot: a new callback replaces the old one, and null stops delivery of batches.
     */
    public void setRoomCallback(ActCallbackListener callback) {
        this.roomCallback = callback;
    }

    public interface MemberChangeListener {
        void onMemberAdded(ChatRoomMember member);

        void onMemberRemoved(ChatRoomMember member);
    }
}
