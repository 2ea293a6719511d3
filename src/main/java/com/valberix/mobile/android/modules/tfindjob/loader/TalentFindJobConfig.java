/*
 * Gives the search history adapter a history limit of 8 and the store key "talent_find_job" for
 * talent job searches.
 */
package com.valberix.mobile.android.modules.tfindjob.loader;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.SearchHistoryAdapter;

public class TalentFindJobConfig extends SearchHistoryAdapter {

	public TalentFindJobConfig(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected int getHistoryLimit() {
		return 8;
	}

	@Override
	protected String getStoreKey() {
		return "talent_find_job";
	}
}
