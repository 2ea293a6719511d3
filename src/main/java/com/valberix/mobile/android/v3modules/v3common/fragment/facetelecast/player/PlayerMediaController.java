/*
 * Extends the platform MediaController so that an optional shown listener runs after every
 * show(timeout) and an optional hidden listener runs after every hide(). Each listener fires after
 * the base class has already acted.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.player;

import android.content.Context;
import android.widget.MediaController;

/**
 * Media controller of the live player that reports when it is shown and hidden.
 */
public class PlayerMediaController extends MediaController {
    private OnControllerShownListener shownListener;
    private OnControllerHiddenListener hiddenListener;

    public PlayerMediaController(Context context) {
        super(context);
    }

    public void setOnShownListener(OnControllerShownListener l) {
        shownListener = l;
    }

    public void setOnHiddenListener(OnControllerHiddenListener l) {
        hiddenListener = l;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (shownListener != null) shownListener.onShown();
    }

    @Override
    public void hide() {
        // NEVideoView.setMediaController calls hide() on the old controller when swapping, so the
        // hidden listener hears that too.
        super.hide();
        if (hiddenListener != null) hiddenListener.onHidden();
    }

    public interface OnControllerShownListener {
        void onShown();
    }

    public interface OnControllerHiddenListener {
        void onHidden();
    }
}
