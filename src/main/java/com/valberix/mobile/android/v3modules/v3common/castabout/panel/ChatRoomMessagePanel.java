package com.valberix.mobile.android.v3modules.v3common.castabout.panel;

import android.view.View;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.valberix.mobile.android.v3modules.v3common.castabout.viewholder.MsgViewHolderRegistry;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room.FaceTeleCastRoomHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a cast room (messageListView in the room layout): rows are made by the
 * holders MsgViewHolderRegistry picks (text with clickable names, notifications). A tapped name
 * opens the member's card: userType "1" the recruiter card, "0" the talent card. New messages
 * scroll the list to the end while the room is not paused.
 */
public class ChatRoomMessagePanel {
    private static final int MAX_MESSAGES = 200;
    private final List<IMMessage> items = new ArrayList<>();
    private final ListView listView;
    private final MsgAdapter adapter;
    private boolean paused = false;

    public ChatRoomMessagePanel(Container container, View rootView, final FaceTeleCastRoomHolder holder) {
        this.listView = (ListView) rootView.findViewById(R.id.messageListView);
        this.adapter = new MsgAdapter(rootView.getContext(), items, new MsgAdapter.HolderResolver() {
            @Override
            public Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
                return MsgViewHolderRegistry.getViewHolderClass(message);
            }
        });
        adapter.setEventNameClick(new MsgAdapter.EventNameClick() {
            @Override
            public void onClickName(String userType, String userId, String accountId) {
                // Chat-room messages come from app users (isAPP "1" in their room extension).
                if ("1".equals(userType)) {
                    holder.showHrCard(userId, accountId, "1");
                } else if ("0".equals(userType)) {
                    holder.showTalentCard(userId, accountId, "1");
                }
            }
        });
        if (listView != null) listView.setAdapter(adapter);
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
