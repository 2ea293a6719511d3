/*
 * Loads a user profile with a company summary for a fragment and binds eight fields, from photo
 * and name to the company auth item, to its views; loadShareInfo returns the repository's share
 * data.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.CompanyInfoModel;

import java.util.Map;

public class UserProfileModel extends FragmentDataAdapter {
	
	private CompanyInfoModel profileRepository;
	public UserProfileModel(Fragment paramFragment) {
		super(paramFragment);
	}

		@Override
	protected String[] getViewNames() {
		return new String[]{
				"userPic",
				"userSexIcon",
				"userName",
				"enterpriseName",
				"renzhengIcon",
				"hint",
				"numTipData",
				"itemTextData"
			};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{
				R.id.iv_people_photo,
				R.id.iv_people_sex,
				R.id.tv_people_name,
				R.id.tv_people_company,
				R.id.tv_people_auth2,
				R.id.iv_hint,
				R.id.nt_numtip,
				R.id.it_company_auth
		};
	}

	
	/**
	 * The null check keeps one repository across repeated preparation.
	 */
	@Override
	protected void prepareSource(Context context) {
		if(profileRepository==null){
			profileRepository =new CompanyInfoModel(context);
		}
	}
	/**
	 * When fetchCompanyInfo returns null, the cached copy is returned instead, and that may itself
	 * be null; a non-null fetch is returned as it is.
	 */
	@Override
	protected Map<String, Object> loadData() {
		Map<String,Object> ret=profileRepository.fetchCompanyInfo();
		if(ret==null){
			ret=profileRepository.getCachedCompanyInfo();
		}
		return ret;
	}
	public Map<String, Object> loadShareInfo() {
			return profileRepository.fetchShareInfo();
	}
}
