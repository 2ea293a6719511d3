package com.valberix.mobile.android.aframe.model.adapter;

import android.support.v4.app.Fragment;

/**
 * Older name of {@link DataListAdapter}, through {@link BaseDataAdapter}.
 */
public abstract class BaseListAdapter extends BaseDataAdapter {

	public BaseListAdapter(Fragment fragment) {
		super(fragment);
	}
}
