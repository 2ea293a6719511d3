/*
 * Adds nothing to BaseModel; its only member passes the context to the parent constructor.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.BaseModel;

public class TalentListModel extends BaseModel {
	public TalentListModel(Context ctx) {
		super(ctx);
	}
}
