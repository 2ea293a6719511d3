/*
 * Passes a tapped header tab's position, 1 or 2, to its owner.
 */
package com.valberix.mobile.android.modules.htalentactivity.activity;

public interface OnTabClickListener {
    public void tabClick(int position);

}
