package com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat;

/**
 * The actions of the video call panel, carried out by the call screen.
 */
public interface AvCallListener {
    void onRefuse();

    void onReceive();

    void onSwitchCamera();

    void onCloseCamera();

    void onMute();

    void onRecord();

    void onLogout();

    void onSwitchAudio();
}
