package com.valberix.mobile.android.v3modules.v3talentmy.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.valberix.mobile.android.v3modules.v3common.castabout.viewholder.MsgViewHolderRegistry;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.ChatRoomActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.session.attachment.StickerAttachment;
import com.valberix.mobile.android.v3modules.v3talentmy.session.viewholder.AvChatViewHolder;
import com.valberix.mobile.android.v3modules.v3talentmy.session.viewholder.StickerViewHolder;

/**
 * Opens a NIM chat session (ChatRoomActivity): one-to-one with an account, or a team's group chat.
 * Callers use several names for the two openers.
 */
public class ChatSessionLauncher {
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_SESSION_TYPE = "sessionType";
    public static final String KEY_NAME = "name";

    /** Registers the message view holders of the custom attachments. */
    public static void init() {
        MsgViewHolderRegistry.register(AVChatAttachment.class, AvChatViewHolder.class);
        MsgViewHolderRegistry.register(StickerAttachment.class, StickerViewHolder.class);
    }

    private static void open(Context context, String id, SessionTypeEnum type, String name) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(KEY_ACCOUNT, id);
        intent.putExtra(KEY_SESSION_TYPE, type.name());
        intent.putExtra(KEY_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** One-to-one chat with account, titled name. */
    public static void startChat(Context context, String account, String name) {
        open(context, account, SessionTypeEnum.P2P, name);
    }

    public static void openP2PSession(Context context, String account, String name) {
        open(context, account, SessionTypeEnum.P2P, name);
    }

    public static void startP2P(Context context, String account, String name) {
        open(context, account, SessionTypeEnum.P2P, name);
    }

    /** Team chat of teamId; backTo is where the chat returns to (null: the caller). */
    public static void launchSession(Context context, String teamId, Class<? extends Activity> backTo) {
        open(context, teamId, SessionTypeEnum.Team, null);
    }

    public static void openSession(Context context, String teamId, Class<? extends Activity> backTo) {
        open(context, teamId, SessionTypeEnum.Team, null);
    }

    public static void startTeam(Context context, String teamId, Class<? extends Activity> backTo) {
        open(context, teamId, SessionTypeEnum.Team, null);
    }

    /**
     * Callers pass a team id with no name (after joining a cast's team) or an account with the
     * person's name: a null name opens the team chat, otherwise the one-to-one chat.
     */
    public static void launch(Context context, String id, String name) {
        open(context, id, name == null ? SessionTypeEnum.Team : SessionTypeEnum.P2P, name);
    }
}
