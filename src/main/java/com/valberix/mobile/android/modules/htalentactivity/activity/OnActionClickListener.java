/*
 * Reports a row click as list position plus clicked view id.
 */
package com.valberix.mobile.android.modules.htalentactivity.activity;

public interface OnActionClickListener {
    public void callback(int position,int viewId);
}
