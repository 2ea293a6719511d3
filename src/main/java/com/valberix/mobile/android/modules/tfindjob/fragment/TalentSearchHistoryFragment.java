/*
 * Shows the job search history. Tapping a past query resubmits it through the host activity's
 * search head and hides the keyboard, and the history list comes from a lazily created
 * TalentFindJobConfig.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.support.v4.app.FragmentActivity;

import com.valberix.mobile.android.aframe.fragment.SearchHeadFragment;
import com.valberix.mobile.android.common.adapter.SearchHistoryAdapter;
import com.valberix.mobile.android.common.fragment.SearchHistoryFragment;
import com.valberix.mobile.android.modules.tfindjob.loader.TalentFindJobConfig;
import com.valberix.mobile.android.modules.tfindjob.activity.TalentSearchJobActivity;

public class TalentSearchHistoryFragment extends SearchHistoryFragment {

    private TalentFindJobConfig dataAdapter;

    @Override
    protected void onClickHistoryItemListener(String itemClickKey) {
        FragmentActivity activityFragment = getActivity();
        // When hosted by any other activity, the tap does nothing.
        if (activityFragment instanceof TalentSearchJobActivity) {
            SearchHeadFragment fragment = ((TalentSearchJobActivity) activityFragment).getHeadFragment();
            fragment.submitQueryText(itemClickKey);
            fragment.hideSoftInput();
        }
    }

    @Override
    protected SearchHistoryAdapter getSearchHistoryDataAdapter() {
        // One config instance is kept, so repeated calls return the same adapter.
        if (dataAdapter == null) {
            dataAdapter = new TalentFindJobConfig(this);
        }
        return dataAdapter;
    }
}
