/*
 * Loads an enterprise's licence and verification state and binds four of its fields, the licence
 * image and the video and verification statuses among them, to the fragment's views.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.EnterpriseAuthModel;

import java.util.Map;

public class EnterpriseLicenseModel extends FragmentDataAdapter {

	public EnterpriseLicenseModel(Fragment paramFragment) {
		super(paramFragment);
	}

	private EnterpriseAuthModel licenseRepository;
	/**
	 * Four keys paired by index with the four ids in getViewIds.
	 */
	@Override
	protected String[] getViewNames() {
		return new String[]{
				"entpLicence",
				"dto",
				"s_videoAuditStatus",
				"s_entpAuthStatus"
		}
;
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{
			  R.id.iv_entp_license,
			  R.id.ply_shoot_video,
			  R.id.tv_video_check_state,
			  R.id.tv_status
	   };
	}

	/**
	 * A new repository is created on every call, and loadData relies on this having run before it.
	 */
	@Override
	protected void prepareSource(Context context) {
		licenseRepository = new EnterpriseAuthModel(context);
	}

	@Override
	protected Map<String, Object> loadData() {
		return licenseRepository.fetchAuth();
	}

}
