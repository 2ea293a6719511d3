/*
 * Adds nothing to ShareModel; its only member passes the context to the parent constructor.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.ShareModel;

public class TalentBaseModel extends ShareModel {

	public TalentBaseModel(Context ctx) {
		super(ctx);
	}
}
