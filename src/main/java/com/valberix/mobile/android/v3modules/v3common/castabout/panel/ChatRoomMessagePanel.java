package com.valberix.mobile.android.v3modules.v3common.castabout.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.valberix.mobile.android.v3modules.v3common.castabout.notification.NotificationTextBuilder;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room.FaceTeleCastRoomHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a cast room (messageListView in the room layout): each line is the sender's
 * nick and the text, or a notification's text. New messages scroll the list to the end.
 */
public class ChatRoomMessagePanel {
    private static final int MAX_MESSAGES = 200;
    private final Container container;
    private final FaceTeleCastRoomHolder holder;
    private final List<IMMessage> items = new ArrayList<>();
    private final ListView listView;
    private final BaseAdapter adapter;
    private boolean paused = false;

    public ChatRoomMessagePanel(Container container, View rootView, FaceTeleCastRoomHolder holder) {
        this.container = container;
        this.holder = holder;
        this.listView = (ListView) rootView.findViewById(R.id.messageListView);
        this.adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                tv.setText(lineOf(items.get(position)));
                return tv;
            }
        };
        if (listView != null) listView.setAdapter(adapter);
    }

    private static String lineOf(IMMessage msg) {
        if (msg.getAttachment() instanceof ChatRoomNotificationAttachment) {
            return NotificationTextBuilder.buildText((ChatRoomNotificationAttachment) msg.getAttachment());
        }
        ChatRoomMessage roomMsg = msg instanceof ChatRoomMessage ? (ChatRoomMessage) msg : null;
        String nick = roomMsg != null && roomMsg.getChatRoomMessageExtension() != null
                ? roomMsg.getChatRoomMessageExtension().getSenderNick() : null;
        return (nick == null ? "" : nick + "：") + (msg.getContent() == null ? "" : msg.getContent());
    }

    public void addMessages(List<ChatRoomMessage> messages) {
        for (ChatRoomMessage msg : messages) {
            if (msg != null) items.add(msg);
        }
        refresh();
    }

    public void addMessage(IMMessage message) {
        items.add(message);
        refresh();
    }

    private void refresh() {
        while (items.size() > MAX_MESSAGES) items.remove(0);
        adapter.notifyDataSetChanged();
        if (!paused) scrollToBottom();
    }

    private void scrollToBottom() {
        if (listView != null && !items.isEmpty()) listView.setSelection(items.size() - 1);
    }

    public void onInputExpanded() {
        scrollToBottom();
    }

    public void onLeave() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        scrollToBottom();
    }
}
