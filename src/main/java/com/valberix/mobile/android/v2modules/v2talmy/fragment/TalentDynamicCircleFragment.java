/*
 * Lists dynamics in a pull-to-refresh list whose adapter comes from the overridable createAdapter
 * factory, and sends the rows' actions to a TalentActionPresenter. A tap opens the dynamic's
 * detail screen with request code 100, and the whole list reloads when that screen returns result
 * 101.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2talmy.action.TalentActionPresenter;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyDenamicDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.DynamicListAdapter;

import java.util.Map;

/**
 * 职场圈: everybody's dynamics, or one topic's (the stored typeId); a tap opens the dynamic.
 */
public class TalentDynamicCircleFragment extends PullRefreshFragment {
	private DynamicListAdapter dynamicAdapter;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_dynamic_circle;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// The adapter is created once. The listener is attached at creation, so an adapter
		// returned by a subclass's createAdapter gets it too.
		if (dynamicAdapter == null) {
			dynamicAdapter = createAdapter();
			// the rows' like, share, report and delete go to the presenter
			dynamicAdapter.setActionListener(new TalentActionPresenter(this));
		}
		return dynamicAdapter;
	}

	/**
	 * Subclasses override this to swap the row adapter while keeping the click, reload and
	 * empty-text handling of this class.
	 */
	protected DynamicListAdapter createAdapter() {
		return new DynamicListAdapter(this);
	}

	@Override
	protected String getNullTextview() {
		return "还没有动态";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof Map) {
			Intent intent = new Intent(mFrameActivity, TalentMyDenamicDetailActivity.class);
			intent.putExtra("id", DataUtils.toStr(((Map<String, Object>) item).get("id")));
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 100 paired with result 101 reloads the list. Any other return, including a
		// back press, keeps the current rows.
		if (requestCode == 100 && resultCode == 101) {
			refreshData();
		}
	}
}
