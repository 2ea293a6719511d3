/*
 * Backs the company-information edit form. Twelve data keys are bound to twelve edit fields.
 * loadData takes the values from a ParamsMap stored under the "smap" parameter. saveForm hands an
 * edited ParamsMap to EntpEditModel.editEntp, which prepareSource must have created.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.hpost.company.EntpEditModel;

import java.util.Map;

/**
 * 企业信息编辑FormAdapter
 */
public class CompanyInfoForm extends FragmentDataAdapter {

	private EntpEditModel companyRepository;

	public CompanyInfoForm(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getViewNames() {
		// Names and view ids are matched by position, so both arrays must keep the same length and
		// order. For example, "transScope" at index 4 fills et_entp_all_people, and "contactInfo"
		// at index 7 fills et_entp_tel.
		return new String[] { "entSimpleName", "entName", "transEntpNature", "transTerritory", "transScope",
				"entpUrl", "entpEmail", "contactInfo", "transEntpCityVal", "entpAddress", "transEntpWealsStr",
				"entIntro" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.et_entp_simple_name, R.id.et_entp_all_name, R.id.et_entp_type,
				R.id.et_entp_industry_name, R.id.et_entp_all_people, R.id.et_entp_website, R.id.et_entp_email,
				R.id.et_entp_tel, R.id.et_entp_city, R.id.et_entp_position, R.id.et_entp_light_spot, R.id.et_entp_desc };
	}

	@Override
	protected void prepareSource(Context context) {
		if (null == companyRepository) {
			companyRepository = new EntpEditModel(context);
		}

	}

	@Override
	protected Map<String, Object> loadData() {
		// The parameter key is lowercase "smap". The caller must have stored a ParamsMap there
		// before loading.
		ParamsMap cMap = (ParamsMap) getParam("smap");
		return cMap.toObjectMap();
	}

	public Map<String, Object> saveForm(ParamsMap smap) {

		// Returns EntpEditModel's result map unchanged to the caller.
		return companyRepository.editEntp(smap);
	}
}
