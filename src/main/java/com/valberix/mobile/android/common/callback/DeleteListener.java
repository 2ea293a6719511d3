/*
 * Callback asked to act on a delete at an int argument.
 */
package com.valberix.mobile.android.common.callback;

public interface DeleteListener {

    public void actDelete(int where);

}
