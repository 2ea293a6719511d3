/*
 * Runs the talent job search screen and switches the main container between a search history list
 * and a results fragment. initHeadWidget builds a SearchHeadFragment with a city selector and the
 * hint from the "queryHint" extra, then registers this activity as its query listener. Submitting
 * a query stores the city and text for SearchJobLoader, and clearing the text brings the history
 * back.
 */
package com.valberix.mobile.android.modules.tfindjob.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.SearchHeadFragment;
import com.valberix.mobile.android.common.callback.SearchQueryListener;
import com.valberix.mobile.android.modules.tfindjob.fragment.FindJobChoiceFragment;
import com.valberix.mobile.android.modules.tfindjob.fragment.TalentSearchHistoryFragment;

public class TalentSearchJobActivity extends BaseFrameActivity implements SearchQueryListener {
	private SearchHeadFragment headFragment;
	private String queryHint;
	private TalentSearchHistoryFragment searchHistoryFragment;

	@Override
	public SearchHeadFragment getHeadFragment() {
		return headFragment;
	}

	@Override
	protected void initData(Intent intent) {
		queryHint = intent.getStringExtra("queryHint");
	}

	@Override
	protected void initHeadWidget() {
		headFragment = new SearchHeadFragment();
		headFragment.setQueryCityVisibility(View.VISIBLE);
		headFragment.setQueryHint(queryHint);
		replaceFragment(HeadContainerIds.headContainer, headFragment);
		headFragment.setOnQueryTextListener(this);
	}

	@Override
	protected void initMainWidget() {
		searchHistoryFragment = new TalentSearchHistoryFragment();
		replaceFragment(MainContainerIds.mainContainer, searchHistoryFragment);
	}

	@Override
	protected void initBottomWidget() {
	}
   
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 is handled, and its "city" extra becomes the head fragment's query
		// city.
		if (resultCode == 100) {
			String city = data.getStringExtra("city");
			headFragment.setQueryCity(city);
		}
	}



	@Override
	public boolean onQueryTextSubmit(String cityName, String queryText) {
		FindJobChoiceFragment fjcf = new FindJobChoiceFragment();

		storeParam("cityName", cityName);
		storeParam("queryText", queryText);
		// The query goes into history first, and then the results fragment takes the history
		// fragment's place.
		searchHistoryFragment.save(queryText);
		replaceFragment(R.id.common_main_contianer, fjcf);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Reuses the history instance made in initMainWidget, so it is the same fragment that save
		// wrote into.
		if (TextUtils.isEmpty(newText))
			replaceFragment(MainContainerIds.mainContainer, searchHistoryFragment);
		return true;
	}
}
