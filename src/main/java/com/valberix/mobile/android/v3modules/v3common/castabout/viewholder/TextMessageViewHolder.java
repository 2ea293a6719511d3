/*
 * Shows a chat-room text message with no bubble, head image or name, using its own item layouts.
 * The body text is built as clickable text by MessageSpanHelper.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.viewholder;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v3modules.v3common.castabout.message.MessageSpanHelper;

public class TextMessageViewHolder extends MsgViewHolderText{

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected int getResId() {
        return R.layout.nim_message_item;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    public void setNameTextView() {

    }

    @Override
    protected void bindContentView() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        // The message must be a ChatRoomMessage for this cast to succeed, since the registry sends
        // every text-type message here.
        MessageSpanHelper.setClickableText(NimUIKit.getContext(), this, bodyTextView, (ChatRoomMessage) message, getDisplayText(), 0);
        // Without LinkMovementMethod, clickable spans in a TextView do not receive taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
