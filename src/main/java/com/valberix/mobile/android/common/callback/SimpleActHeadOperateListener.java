package com.valberix.mobile.android.common.callback;

/** Head (toolbar) listener with the default actions; the name some screens extend. */
public class SimpleActHeadOperateListener extends DefaultToolbarClickListener {
}
