/*
 * Binds one text view of a fragment to the activity introduction from ActivityInfoModel, which
 * reads it from the device cache or the server, by handing the model's map to the
 * FragmentDataAdapter base.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.model.ActivityInfoModel;

import java.util.Map;

public class ActivityInfoAdapter extends FragmentDataAdapter {
	private ActivityInfoModel model;
	
	public ActivityInfoAdapter(Fragment fragment) {
		super(fragment);
	}
	@Override
	protected String[] getViewNames() {
		return new String[] { "titledesc" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.grow_review_txt_id };
	}

	/**
	 * prepareSource must have run first, because model stays null until then. Returns null when
	 * nothing is cached yet.
	 */
	@Override
	protected Map<String, Object> createInitialData() {
		return model.getCachedInfo();
	}

	@Override
	protected void prepareSource(Context context) {
		if (model == null) {
			model = new ActivityInfoModel(activity);
		}
	}
	@Override
	protected Map<String, Object> loadData() {
		
		return model.fetchInfo();
	}

}
