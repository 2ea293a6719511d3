// Stand-in for NetEase IM (nimlib) ChatRoomServiceObserver: room messages, connection state and kick-outs.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

/**
 * These observers hear only events sent through InProcessIM.notify in this process; the SDK's come
 * from its server.
 */
public class ChatRoomServiceObserver {
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        InProcessIM.observe("roommsg", observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        InProcessIM.observe("roomstatus", observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        InProcessIM.observe("roomkick", observer, register);
    }
}
