package com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat;

/**
 * Whether a video call is going on, so that a second incoming call opens no second call screen.
 */
public class AVChatProfile {
    private static final AVChatProfile INSTANCE = new AVChatProfile();
    private boolean isAVChatting = false;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
