/*
 * Base list adapter that keeps the context it was built with, the activity when that context is a
 * BaseFrameActivity, and the fragment when it was built from one. Parameter lookups go to that
 * activity and return null without it. Every change or invalidation notice is also passed on to
 * the fragment when it is a BaseFrameFragment.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;
import android.widget.Filterable;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * Base adapter that knows its context, activity and fragment.
 */
public abstract class BaseFrameAdapter extends BaseAdapter implements Filterable {

    protected BaseFrameActivity activity;
    protected Fragment fragment;
    protected Context context;

    protected BaseFrameAdapter(Context context) {
        this.context = context;
        if (isActivityContext()) {
            this.activity = (BaseFrameActivity) context;
        }
    }

    public BaseFrameAdapter(Fragment fragment) {
        // getActivity() is read during construction, so a fragment not yet attached gives a null
        // context and no activity.
        this(fragment.getActivity());
        this.fragment = fragment;
    }

    public Object getParam(String paramName) {
        return activity != null ? activity.getParam(paramName) : null;
    }

    public String getParamString(String paramName) {
        return activity != null ? activity.getParamString(paramName) : null;
    }

    /** The activity param, as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <T> T getParamObject(String paramName) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the value, not here.
        return (T) getParam(paramName);
    }

    private boolean isActivityContext() {
        return context instanceof BaseFrameActivity;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The base notify runs first, so the adapter's observers are told before the fragment
        // reacts.
        notifyFragmentDataChanged();
    }

    public void notifyFragmentDataChanged() {
        if (fragment instanceof BaseFrameFragment) {
            ((BaseFrameFragment) fragment).onAdapterNotifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        notifyFragmentDataChanged();
    }

    /**
     * @return Fragment
     */
    public Fragment getFragment() {
        return fragment;
    }

    public boolean hasContext() {
        return context != null;
    }

}
