/*
 * Binds an enterprise's profile fields to the fragment's views and saves edits back: prepareSource
 * sets up the repository once, loadData reads the current detail from it, and saveEnterprise
 * forwards a parameter map to it and returns its reply map.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2hrmy.model.data.EnterpriseInfoDataModel;

import java.util.Map;

public class EnterpriseInfoModel extends FragmentDataAdapter {

	
	public EnterpriseInfoModel(Fragment paramFragment) {
		super(paramFragment);
	}

	private EnterpriseInfoDataModel enterpriseRepository;

	/**
	 * The 12 keys line up by position with the 12 ids in getViewIds, so adding or moving a field
	 * means making the same change in both arrays.
	 */
	@Override
	protected String[] getViewNames() {
		return new String[]{
				"entpLogo",
				"entName",
				"entSimpleName",
				"s_entpCity",
				"s_scope",
				"s_entpNature",
				"s_territory",
				"entpUrl",
				"entpAddress",
				"snip_entpTag",
				"s_entIntro",
				"contactInfo"
		};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{
			   R.id.st_entp_logo,
			   R.id.st_entp_name,
			   R.id.st_entp_simplename,
			   R.id.st_entp_livecity,
			   R.id.st_entp_size,
			   R.id.st_entp_property,
			   R.id.st_entp_territory,
			   R.id.st_entp_site,
			   R.id.st_entp_address,
			   R.id.st_entp_welfare,
			   R.id.et_entp_intro,
			   R.id.st_entp_phone

		};
	}

	/**
	 * The null check keeps one repository for the life of this adapter even if preparation runs
	 * more than once.
	 */
	@Override
	protected void prepareSource(Context context) {
		if(enterpriseRepository==null){
			enterpriseRepository =new EnterpriseInfoDataModel(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		return enterpriseRepository.fetchDetail();
	}
	public Map<String,Object> saveEnterprise(ParamsMap params){
		return enterpriseRepository.saveDetail(params);
	}
}
