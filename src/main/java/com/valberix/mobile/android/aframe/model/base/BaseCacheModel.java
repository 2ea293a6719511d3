package com.valberix.mobile.android.aframe.model.base;

import android.content.Context;

/**
 * Older name of {@link ShareModel}: a model with local cache and result parsing.
 */
public class BaseCacheModel extends ShareModel {

	public BaseCacheModel(Context context) {
		super(context);
	}
}
