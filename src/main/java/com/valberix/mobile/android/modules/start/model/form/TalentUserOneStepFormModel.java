/*
 * Binds the first talent sign-up step: five field names are listed in the same order as their
 * input view ids, with values from TalentUserOneStepBpo.
 */
package com.valberix.mobile.android.modules.start.model.form;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.TalentUserOneStepBpo;

import java.util.Map;

public class TalentUserOneStepFormModel extends FragmentDataAdapter {

	/**
	 * Created once by prepareSource; loadData dereferences it, so prepareSource must run first.
	 */
	private TalentUserOneStepBpo bpo;

	public TalentUserOneStepFormModel(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchViewNames() {
		// Entry i goes with view id i in getViewIds, for example dEducation with the education
		// input.
		return new String[] { "dUserName", "university", "dEducation", "dExpectSalary", "post" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.et_input_username, R.id.et_input_school, R.id.et_input_education, R.id.et_input_salary,
				R.id.et_input_post };
	}

	@Override
	protected void prepareSource(Context context) {
		if (bpo == null) {
			bpo = new TalentUserOneStepBpo(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		return bpo.getData();
	}

}
