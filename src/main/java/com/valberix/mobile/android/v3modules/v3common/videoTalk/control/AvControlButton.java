package com.valberix.mobile.android.v3modules.v3common.videoTalk.control;

import android.view.View;

/**
 * A two-state control button of the video call panel, built over any view. A click on OFF turns it
 * ON, a click on ON turns it OFF; a click while DISABLE only reports the third extra click.
 */
public class AvControlButton implements View.OnClickListener {
    private View view;
    private AvControlState state;
    private AvControlListener listener;

    public AvControlButton(View view, AvControlState state, AvControlListener listener) {
        this.view = view;
        this.listener = listener;
        view.setOnClickListener(this);
        setState(state);
    }

    @Override
    public void onClick(View v) {
        if (state == AvControlState.OFF) {
            setState(AvControlState.ON);
            listener.onExtraClickFirst(v);
        } else if (state == AvControlState.ON) {
            setState(AvControlState.OFF);
            listener.onExtraClickSecond(v);
        } else {
            listener.onExtraClickThird(v);
        }
    }

    /** Back to a usable, unselected button. */
    public void reset() {
        view.setEnabled(true);
        setState(AvControlState.OFF);
    }

    public void setState(AvControlState state) {
        this.state = state;
        view.setSelected(state == AvControlState.ON);
        view.setEnabled(state != AvControlState.DISABLE);
    }

    /** false: the button keeps its look but no longer switches. */
    public void setSwitchable(boolean switchable) {
        setState(switchable ? AvControlState.OFF : AvControlState.DISABLE);
    }

    public void setInteractive(boolean interactive) {
        view.setEnabled(interactive);
        view.setClickable(interactive);
    }
}
