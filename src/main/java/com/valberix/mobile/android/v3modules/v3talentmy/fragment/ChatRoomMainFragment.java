/*
 * Chat screen for one session, taken from the launching intent's account and session type extras.
 * initWidget sets up the list and input, marks the account as the open chat, registers the
 * incoming-message observer and clears the unread count; onDestroy unregisters the observer and
 * clears that mark. Received messages for this session and messages sent from it are appended as
 * "sender：text" lines to a list shared with the ArrayAdapter, and the list then scrolls to the
 * newest line.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;
import com.valberix.mobile.android.v3modules.v3talentmy.session.activity.TalentSessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of one session (one-to-one or team) opened by ChatSessionLauncher: the messages that
 * arrive while it is open and those sent from it, and a text input with a send button.
 */
public class ChatRoomMainFragment extends BaseFrameFragment {
    /**
     * Peer session id from the intent; when it is null, sending does nothing and the observer
     * keeps no messages.
     */
    private String account;
    /**
     * Defaults to P2P when the extra is missing; otherwise it must exactly match a SessionTypeEnum
     * constant name, or valueOf throws.
     */
    private SessionTypeEnum sessionType;
    private EditText inputView;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the ArrayAdapter; changes to it appear only after notifyDataSetChanged.
     */
    private final List<String> lines = new ArrayList<>();
    private ListView listView;

    /**
     * Receives batches for every session; only messages whose session id and session type both
     * match this chat are kept.
     */
    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            boolean added = false;
            for (IMMessage msg : messages) {
                if (msg != null && account != null && account.equals(msg.getSessionId()) && msg.getSessionType() == sessionType) {
                    lines.add(lineOf(msg));
                    added = true;
                }
            }
            // The list is redrawn and the unread count cleared only when the batch held at least
            // one message for this chat.
            if (added) {
                showLines();
                // The user is viewing this session as the message arrives, so its unread count is
                // reset.
                NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.v3_chat_room_main;
    }

    @Override
    protected void initWidget(View view) {
        account = mFrameActivity.getIntent().getStringExtra(ChatSessionLauncher.KEY_ACCOUNT);
        String type = mFrameActivity.getIntent().getStringExtra(ChatSessionLauncher.KEY_SESSION_TYPE);
        sessionType = type == null ? SessionTypeEnum.P2P : SessionTypeEnum.valueOf(type);
        listView = (ListView) view.findViewById(R.id.lv_chat_messages);
        adapter = new ArrayAdapter<>(mFrameActivity, android.R.layout.simple_list_item_1, lines);
        listView.setAdapter(adapter);
        inputView = (EditText) view.findViewById(R.id.et_chat_input);
        view.findViewById(R.id.btn_chat_send).setOnClickListener(this);
        // onDestroy clears this mark.
        TalentSessionHelper.setChattingAccount(account);
        // true registers the observer; onDestroy passes the same instance with false to unregister
        // it, so it must stay this final field.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
    }

    private String lineOf(IMMessage msg) {
        // A null content shows as [附件]; e.g. the text "hi" from account a1 becomes "a1：hi".
        String text = msg.getContent() == null ? "[附件]" : msg.getContent();
        return msg.getFromAccount() + "：" + text;
    }

    private void showLines() {
        adapter.notifyDataSetChanged();
        // Both callers add a line first, so lines is never empty here and the index is at least 0.
        listView.setSelection(lines.size() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat_send) {
            String text = inputView.getText().toString().trim();
            // Input made only of whitespace trims to empty and is dropped, as is any send without
            // an account.
            if (StringUtils.isEmpty(text) || account == null) {
                return;
            }
            IMMessage msg = MessageBuilder.createTextMessage(account, sessionType, text);
            // false marks this as a new send rather than a resend.
            NIMClient.getService(MsgService.class).sendMessage(msg, false);
            inputView.setText("");
            // The sent message is added to the list right away.
            lines.add(lineOf(msg));
            showLines();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in initWidget; without it the observer would keep this fragment
        // referenced after it is destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        TalentSessionHelper.clear();
        super.onDestroy();
    }
}
