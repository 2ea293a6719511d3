package com.valberix.mobile.android.aframe.model.base;

import android.content.Context;

/**
 * Base of the models that build list rows; like {@link BaseModel}.
 */
public class BaseListModel extends BaseModel {

	public BaseListModel(Context context) {
		super(context);
	}
}
