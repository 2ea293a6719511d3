/*
 * Binds the study video of the talent video step to the player view, loading it through
 * TalentUserTwoStepBpo.
 */
package com.valberix.mobile.android.modules.start.model.form;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.TalentUserTwoStepBpo;

import java.util.Map;

public class TalentUserTwoStepFormModel extends FragmentDataAdapter {

	/**
	 * Created lazily like the other forms; loadData needs prepareSource to have run.
	 */
	private TalentUserTwoStepBpo bpo;

	public TalentUserTwoStepFormModel(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchViewNames() {
		return new String[] { "studyvideo" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.ply_talent_video };
	}

	@Override
	protected void prepareSource(Context context) {
		if (bpo == null) {
			bpo = new TalentUserTwoStepBpo(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		// Unlike the other forms, this calls loadStudyVideo rather than getData.
		return bpo.loadStudyVideo();
	}

}
