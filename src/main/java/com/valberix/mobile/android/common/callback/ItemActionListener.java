/*
 * Reports an action on an item, with its view and an int type.
 */
package com.valberix.mobile.android.common.callback;

import android.view.View;

/**
 * 
 * 选项操作事件监听
 *
 */
public interface ItemActionListener {

	void onItemAction(View view, int type,Object item);
}
