package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;

/**
 * Older name of {@link BaseFragmentModel} for a model made from a context (hook initModel).
 */
public abstract class BaseModelAdapter extends BaseFragmentModel {

	public BaseModelAdapter(Context context) {
		super(context);
	}
}
