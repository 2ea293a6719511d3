/*
 * Base for reusable view pieces: a subclass gives a layout through getLayout and wires the
 * inflated view in initWidget, while the base keeps the hosting activity and, if built from a
 * fragment, the fragment too. Each constructor fills only what it can reach, so activity or
 * fragment may be null.
 */
package com.valberix.mobile.android.aframe.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

public abstract class BaseHolder implements View.OnClickListener {

    protected BaseFrameActivity activity;
    protected BaseFrameFragment fragment;
    protected ActCallbackListener callback;

    public BaseHolder(BaseFrameActivity mFrameActivity) {
        this.activity = mFrameActivity;
    }

    /**
     * The activity is read from the fragment at construction, so a fragment not yet attached, or
     * hosted by another activity type, leaves activity null.
     */
    public BaseHolder(BaseFrameFragment mFrameFragment) {
        this.fragment = mFrameFragment;
        if (mFrameFragment != null) {
            FragmentActivity act = this.fragment.getActivity();
            if (act instanceof BaseFrameActivity) {
                this.activity = (BaseFrameActivity) act;
            }
        }
    }

    /**
     * A Context that is not a BaseFrameActivity leaves both activity and fragment null.
     */
    public BaseHolder(Context context) {
        if (context instanceof BaseFrameActivity) {
            this.activity = (BaseFrameActivity) context;
        }
    }

    public abstract int getLayout();

    public abstract void initWidget(View view);

    public void setCallback(ActCallbackListener callback) {
        this.callback = callback;
    }

    /**
     * Uses activity as both Intent context and launcher, so it needs a holder whose activity was
     * set.
     */
    public void startActivity(Class clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    public void setIcon(View view, Drawable icon) {
        ViewUtil.setDrawable(view, icon);
    }

    public void setText(View view, String text) {
        ViewUtil.setText2(view, text);
    }
}
