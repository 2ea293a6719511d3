/*
 * Holds what every picker listener shares: the fragment whose view anchors the popup and whose
 * activity supplies its context, and the callback that receives the confirmed value.
 */
package com.valberix.mobile.android.common.widget.editText.listener;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;

public class PickerListenerBase extends SelectItemText.SimpleSelectItemClickListener {

    protected BaseFrameFragment fragment;

    protected ActCallbackListener callback;

    public PickerListenerBase(BaseFrameFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The callback may be left null; the subclasses then still close the popup but report nothing.
     */
    public void setCallback(ActCallbackListener callback) {
        this.callback=callback;
    }
}
