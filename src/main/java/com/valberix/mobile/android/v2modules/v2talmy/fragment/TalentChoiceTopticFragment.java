/*
 * Shows the topics in a pull-to-refresh list backed by one TopticAdapter. A tap on a row becomes
 * the activity's result: the row map's id and title are copied as strings into the result intent,
 * and then the hosting activity closes.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.view.TopticAdapter;

import java.util.Map;

/**
 * 话题类型: the dynamic topics, the stored typeId ticked; a tap returns the topic (typeId,
 * textType) with result 101.
 */
public class TalentChoiceTopticFragment extends PullRefreshFragment {
	private TopticAdapter topticAdapter;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_choice_toptic;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// The adapter is created on the first request and reused afterwards, so repeated calls get
		// the same adapter and its loaded rows.
		if (topticAdapter == null) {
			topticAdapter = new TopticAdapter(this);
		}
		return topticAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Items that are not maps are ignored, so the screen stays open and no result is set.
		if (item instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) item;
			Intent intent = new Intent();
			intent.putExtra("typeId", DataUtils.toStr(map.get("id")));
			intent.putExtra("textType", DataUtils.toStr(map.get("title")));
			mFrameActivity.setResult(101, intent);
			mFrameActivity.finish();
		}
	}
}
