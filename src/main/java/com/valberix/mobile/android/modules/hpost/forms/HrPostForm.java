/*
 * Reuses PostDetailAdapter as is, only passing the fragment to the parent constructor.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter;

public class HrPostForm extends PostDetailAdapter{

	public HrPostForm(Fragment fragment) {
		super(fragment);
	}
}
