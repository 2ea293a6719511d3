package com.valberix.mobile.android.v3modules.v3common.videoTalk.control;

import android.view.View;

/**
 * Click callbacks of AvControlButton: first when it turns ON, second when it turns OFF, third
 * when it is clicked while disabled.
 */
public interface AvControlListener {
    void onExtraClickFirst(View v);

    void onExtraClickSecond(View v);

    void onExtraClickThird(View v);
}
