package com.valberix.mobile.android.v3modules.v3common.videoTalk.control;

/**
 * State of a call control button: DISABLE (not clickable yet), ON (selected), OFF.
 */
public enum AvControlState {
    DISABLE, ON, OFF
}
