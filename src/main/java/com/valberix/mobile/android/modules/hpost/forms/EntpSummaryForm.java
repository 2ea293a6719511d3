/*
 * Fills a read-only company summary view. prepareSource creates an EntpDetailModel once, and
 * loadData returns its loadDetail map. That map's seven keys are bound by position to seven views.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.hpost.company.EntpDetailModel;

import java.util.Map;

/**
 *  企业概要Adapter
 *
 */
public class EntpSummaryForm extends FragmentDataAdapter {

	private EntpDetailModel entpRepository;
	
	public EntpSummaryForm(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getViewNames() {
		// Pairing by index: "transEntpLogo" goes to the image view iv_entp_logo, "transScope" to
		// tv_entp_people_number, "transEntpCityVal" to tv_entp_position and "entpAuthStatusStr" to
		// tv_hr_license_type.
		return new String[] { "transEntpLogo", "entSimpleName", "transScope", "transEntpCityVal", "transTerritory",
				 "entpAuthStatusStr" , "transVideoAuditStatus"};
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.iv_entp_logo, R.id.tv_entp_name, R.id.tv_entp_people_number, R.id.tv_entp_position,
				R.id.tv_entp_type, R.id.tv_hr_license_type, R.id.tv_hr_entp_video };
	}
	
	@Override
	protected void prepareSource(Context context) {
		if (null == entpRepository) {
			entpRepository = new EntpDetailModel(context);
		}
		
	}

	@Override
	protected Map<String, Object> loadData() {
		return entpRepository.loadDetail();
	}
}
