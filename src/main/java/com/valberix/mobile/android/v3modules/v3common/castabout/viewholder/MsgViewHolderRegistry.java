/*
 * Picks the view holder class for an IM message. Text messages always get TextMessageViewHolder.
 * For other messages it looks up the attachment's class in a static map, then each superclass from
 * MsgViewHolderFactory.getSuperClass, and falls back to MsgViewHolderUnknown. The map starts with
 * one entry, for chat-room notifications, and register can add more.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.viewholder;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderUnknown;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

/**
 * 消息展示ViewHolder管理类。
 */

public class MsgViewHolderRegistry {

    /**
     * Static and shared by all callers; registering the same attachment class again replaces its
     * earlier holder.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolderMap = new HashMap<>();

    static {
        register(ChatRoomNotificationAttachment.class, NotificationViewHolder.class);
    }

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolderMap.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message) {
        // The text check comes before any map lookup, so registered entries never apply to text
        // messages.
        if(message.getMsgType() == MsgTypeEnum.text) {
            return TextMessageViewHolder.class;
        }
        Class viewHolder = null;
        if (message.getAttachment() != null) {
            Class<? extends MsgAttachment> clazz = message.getAttachment().getClass();
            // 如果未找到，查找父类的类型
            while (viewHolder == null && clazz != null) {
                viewHolder = viewHolderMap.get(clazz);
                if (viewHolder == null) {
                    clazz = MsgViewHolderFactory.getSuperClass(clazz);
                }
            }
        }
        if (viewHolder == null) {
            viewHolder = MsgViewHolderUnknown.class;
        }
        return viewHolder;
    }

    public static int getViewHolderCount() {
        // The extra two count the holders returned outside the map, text and unknown; with only
        // the initial entry this gives 3.
        return viewHolderMap.size() + 2;
    }
}
