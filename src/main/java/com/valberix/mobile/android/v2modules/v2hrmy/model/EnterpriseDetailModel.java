/*
 * Feeds an enterprise detail screen through the company-info loader base, backed by a caching
 * repository: createInitialData hands back the cached detail and loadData asks the repository to
 * refresh it.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.modules.v2postdetail.loader.CompanyInfoLoader;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.CachedEnterpriseDetailModel;

import java.util.Map;

public class EnterpriseDetailModel extends CompanyInfoLoader {
	private CachedEnterpriseDetailModel detailRepository;
	public EnterpriseDetailModel(Fragment fragment) {
		super(fragment);
	}

	/**
	 * The repository is built here and nowhere else, so loadData, createInitialData and
	 * loadShareInfo all depend on this having run first.
	 */
	@Override
	protected void prepareSource(Context context) {
		detailRepository=new CachedEnterpriseDetailModel(context);
	}

	@Override
	protected Map<String, Object> loadData() {
		return detailRepository.refreshDetail();
	}

	@Override
	protected Map<String, Object> createInitialData() {
		return detailRepository.getCachedDetail();
	}

	public Map<String, Object> loadShareInfo() {
		String entpId=this.getParamString("entpId");
		return detailRepository.fetchShareInfo(entpId);
	}
}
