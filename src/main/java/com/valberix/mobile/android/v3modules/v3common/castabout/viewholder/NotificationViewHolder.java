/*
 * Shows a chat-room notification as a single label, with its text built by NotificationTextBuilder
 * from the message's attachment.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v3modules.v3common.castabout.notification.NotificationTextBuilder;

public class NotificationViewHolder extends MsgViewHolderBase {

    protected TextView labelView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        // labelView is set only here, so this must run before bindContentView uses it.
        labelView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // The cast holds because the registry sends only ChatRoomNotificationAttachment, or a
        // subclass of it, to this holder.
        String notificationtext = NotificationTextBuilder.buildText((ChatRoomNotificationAttachment) message.getAttachment());
        labelView.setText(notificationtext);

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
