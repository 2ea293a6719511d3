/*
 * Fills an activity detail view from ActivityDetailModel. prepareSource reads the activityId
 * parameter and builds the model, createInitialData supplies the cached detail, and loadData
 * supplies the server detail. The three map keys are bound to three views by position.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo.ActivityDetailModel;

import java.util.Map;

public class ActivityDetailHolder extends FragmentDataAdapter {
	private ActivityDetailModel model;
	public ActivityDetailHolder(Fragment fragment) {
		super(fragment);
	}


	/**
	 * Names pair with getViewIds by index: s_activityCover goes to the title image, activityName
	 * to the title and s_startTime to the start-time view. Both arrays must keep the same length
	 * and order.
	 */
	@Override
	protected String[] getViewNames() {
		return new String[]{"s_activityCover","activityName","s_startTime"};
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { 
				R.id.details_title_Image_id,
				R.id.details_title_id,
				R.id.details_start_time_id
				
				};
	}

	@Override
	protected void prepareSource(Context context) {
		String activityid = getParamString("activityId");
		// The model is built only once, so a different activityId on a later prepareSource call is
		// ignored.
		if (model == null) {
			model = new ActivityDetailModel(context,activityid);
		}
	}

	@Override
	protected Map<String, Object> createInitialData() {
		// Relies on prepareSource having run first; before that, model is null.
		return model.getCachedDetail();
	}

	@Override
	public Map<String, Object> loadData() {
		return model.fetchDetail();
	}
}
