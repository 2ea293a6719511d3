// Stand-in for NetEase IM UIKit InputPanel: a text box (id editTextMessage) and send button (id buttonSendMessage) that send text through the container's proxy.
package com.netease.nim.uikit.session.module.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class InputPanel {
    private Container container;
    private final EditText editText;

    /**
     * The actions list and isTextAudioSwitchShow are ignored, so no action buttons or voice switch
     * appear, unlike UIKit's InputPanel, which puts the actions in its more-actions panel.
     */
    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.editText = (EditText) find(view, "editTextMessage");
        View send = find(view, "buttonSendMessage");
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null && editText.getText().length() > 0) {
                        sendMessage(editText.getText().toString(), true);
                    }
                }
            });
        }
    }

    private static View find(View root, String name) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    /** Sends text to the conversation of the container; clearInput empties the text box afterwards. */
    public void sendMessage(String text, boolean clearInput) {
        IMMessage msg = container.sessionType == SessionTypeEnum.ChatRoom
                ? ChatRoomMessage.text(container.account, text)
                : MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(msg) && clearInput && editText != null) {
            editText.setText("");
        }
    }

    public void switchToTextLayout(boolean needShowInput) {
        if (editText == null) return;
        editText.setVisibility(View.VISIBLE);
        if (needShowInput) {
            editText.requestFocus();
            keyboard().showSoftInput(editText, 0);
            container.proxy.onInputPanelExpand();
        }
    }

    public void collapse(boolean immediately) {
        if (editText != null) keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** No voice input is offered, so nothing is ever being recorded. */
    public boolean isRecording() {
        return false;
    }

    public void reload(Container container, Object customization) {
        this.container = container;
    }

    public void onPause() {
        collapse(true);
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
