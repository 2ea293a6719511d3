/*
 * Binds the HR enterprise form: six field names are listed in the same order as their view ids,
 * and the values come from HRUserOneStepBpo, created once in prepareSource.
 */
package com.valberix.mobile.android.modules.start.model.form;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.HRUserOneStepBpo;

import java.util.Map;

public class HrEnterpriseFormModel extends FragmentDataAdapter {

	/**
	 * Stays null until prepareSource runs, and loadData dereferences it, so prepareSource must
	 * come first.
	 */
	private HRUserOneStepBpo bpo;

	public HrEnterpriseFormModel(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchViewNames() {
		// Order matters: entry i goes with view id i in getViewIds, for example transTerritory
		// with the industry view.
		return new String[] { "entSimpleName", "entName", "entpEmail", "transTerritory", "transEntpCityVal", "entpAddress" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.hr_enterprise_simple_name, R.id.hr_enterprise_all_name, R.id.hr_enterprise_email,
				R.id.hr_enterprise_industry, R.id.hr_enterprise_city, R.id.hr_enterprise_position };
	}

	@Override
	protected void prepareSource(Context context) {
		if (bpo == null) {
			bpo = new HRUserOneStepBpo(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		return bpo.getData();
	}

}
