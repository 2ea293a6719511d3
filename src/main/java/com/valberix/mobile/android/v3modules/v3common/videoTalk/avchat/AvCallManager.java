package com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat;

import android.hardware.Camera;
import android.os.SystemClock;

/**
 * State of one 1-to-1 call: the other side's account and the moment the call was connected, in
 * SystemClock.elapsedRealtime terms (the base of the panel's Chronometer).
 */
public class AvCallManager {
    private String account;
    private long baseTime;

    public AvCallManager(String account) {
        this.account = account;
        this.baseTime = SystemClock.elapsedRealtime();
    }

    public String getAccount() {
        return account;
    }

    /** Called when the call is connected; the timer counts from here. */
    public void markConnected() {
        baseTime = SystemClock.elapsedRealtime();
    }

    public long getBaseTime() {
        return baseTime;
    }

    /** A front and a back camera are needed to switch between them. */
    public boolean isCameraAvailable() {
        try {
            return Camera.getNumberOfCameras() > 1;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
