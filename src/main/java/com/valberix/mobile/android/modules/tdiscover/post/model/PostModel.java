/*
 * Post data model that only passes its Context to BaseModel.
 */
package com.valberix.mobile.android.modules.tdiscover.post.model;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.BaseModel;

public class PostModel extends BaseModel{

	public PostModel(Context context) {
		super(context);
	}
}
