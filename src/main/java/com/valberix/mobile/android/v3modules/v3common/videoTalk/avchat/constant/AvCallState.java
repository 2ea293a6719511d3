package com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.constant;

/**
 * States of a 1-to-1 call. The video panel shows for the video states only.
 */
public enum AvCallState {
    INVALID, OUTGOING_VIDEO_CALLING, INCOMING_VIDEO_CALLING, VIDEO_CONNECTING, VIDEO, OUTGOING_AUDIO_TO_VIDEO;

    public static boolean isPanelState(AvCallState state) {
        return state != null && state != INVALID;
    }
}
