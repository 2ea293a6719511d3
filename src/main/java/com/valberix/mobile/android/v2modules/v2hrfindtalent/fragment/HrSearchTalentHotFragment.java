/*
 * Hot-search tab: it supplies a lazily built hot-term adapter and, when a term is tapped, opens
 * HrPickTalentActivity with that term as the searchStr extra. This is the extra name that
 * HrPickTalentFragment.initData reads from its activity's intent.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;

import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.adapter.talentsearch.HotTalentAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.SearchHotTabFragment;

import java.util.List;

/**
 * 刷选人才页面 热门界面
 */
public class HrSearchTalentHotFragment extends SearchHotTabFragment {


	private HotTalentAdapter mHotAdapter;

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (mHotAdapter == null) {
			mHotAdapter = new HotTalentAdapter(this);
		}
		return mHotAdapter;
	}

	@Override
	public void onMultipleTVItemClick(View view, int position) {

		// All terms are held as one list under the "tv" key of adapter row 0, and the tapped
		// position indexes into that list.
		List<String> tv = (List<String>) getadApterData(0, "tv", mHotAdapter);
		String searchStr = DataUtils.toStr(tv.get(position));
		Intent intent = new Intent(mFrameActivity, HrPickTalentActivity.class);
		intent.putExtra("searchStr", searchStr);
		startActivityForResult(intent, 100);
	}

	/**
	 * 保存搜索文字
	 */
	private void save(String searchKey) {
		// Needs mHotAdapter, which exists only after getPlaneDataAdapter has run.
		mHotAdapter.saveKeyword(searchKey);
	}

}
