/*
 * Keeps the older name; both constructors pass straight to DataListAdapter, by context or by
 * fragment.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Older name of {@link DataListAdapter}.
 */
public abstract class BaseDataAdapter extends DataListAdapter {

	protected BaseDataAdapter(Context context) {
		super(context);
	}

	public BaseDataAdapter(Fragment fragment) {
		super(fragment);
	}
}
