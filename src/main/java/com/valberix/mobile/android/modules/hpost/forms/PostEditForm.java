/*
 * Declares the job-post edit form: six data keys bound by position to six views. loadData returns
 * null and prepareSource does nothing, so this class supplies no initial values of its own.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;

import java.util.Map;

/**
 * 职位编辑 FormAdapter
 */
public class PostEditForm extends FragmentDataAdapter {

	public PostEditForm(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getViewNames() {
		// By index, "postWorkplace" goes to et_post_addr and "postDes" goes to et_post_desc.
		return new String[] { "postVideo", "companyName", "postName", "postSalary", "postWorkplace", "postDes" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.ply_post_video, R.id.et_entp_name, R.id.et_post_name, R.id.et_post_salary,
				R.id.et_post_addr, R.id.et_post_desc };
	}

	@Override
	protected Map<String, Object> loadData() {
		return null;
	}

	@Override
	protected void prepareSource(Context context) {

	}
}
