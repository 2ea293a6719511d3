/*
 * Callback that receives an int type together with an int position.
 */
package com.valberix.mobile.android.common.callback;

public interface PositionCallback {
	void callback(int type,int position);
}
