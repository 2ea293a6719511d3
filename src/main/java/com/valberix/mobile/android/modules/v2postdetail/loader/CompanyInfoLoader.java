/*
 * Feeds the company detail fragment. It pairs map keys from CompanyDataSource with view ids and
 * loads the map, preferring a live fetch and falling back to the cached reply.
 */
package com.valberix.mobile.android.modules.v2postdetail.loader;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.v2postdetail.data.CompanyDataSource;

import java.util.Map;

public class CompanyInfoLoader extends FragmentDataAdapter {

	/**
	 * Created lazily in prepareSource, which must run before loadData uses it.
	 */
	private CompanyDataSource companyData;

	public CompanyInfoLoader(Fragment f) {
		super(f);
	}

	@Override
	protected String[] getViewNames() {
		// Kept the same length and order as getViewIds. For example, isAuth, which holds the
		// verification icon, sits at index 3 to match iv_post_approve.
		return new String[] { "video", "entpLogo", "s_entSimpleName", "isAuth",
				"s_territory", "s_scope", "s_entpNature", "entpAddress",
				"entpTag", "s_entIntro", };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.ply_post_video, R.id.company_logo,
				R.id.tv_conpany_name, R.id.iv_post_approve, R.id.compamy_industry,
				R.id.compamy_scale, R.id.compamy_type, R.id.company_position,
				R.id.mt_text, R.id.company_recommend, };
	}

	@Override
	protected void prepareSource(Context context) {
		if (companyData == null) {
			companyData = new CompanyDataSource(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		// Both the company id and SkipName come from the fragment's parameters.
		String SkipName = getParamString("SkipName");
		String entpId = getParamString("entpId");
		Map<String, Object> data = companyData.fetchCompany(entpId, SkipName);
		// A null live result, from a network or parse failure, falls back to the last reply saved
		// for this company, which may itself be null.
		if (data == null) {

			data = companyData.getCachedCompany(entpId);
		}
		return data;
	}

}
