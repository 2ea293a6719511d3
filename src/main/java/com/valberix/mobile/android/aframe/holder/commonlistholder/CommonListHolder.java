/*
 * Keeps the older type name; its constructor just builds a ListDataBinder for the context.
 */
package com.valberix.mobile.android.aframe.holder.commonlistholder;

import android.content.Context;

/**
 * Older name of {@link ListDataBinder}.
 */
public abstract class CommonListHolder extends ListDataBinder {

	public CommonListHolder(Context context) {
		super(context);
	}
}
