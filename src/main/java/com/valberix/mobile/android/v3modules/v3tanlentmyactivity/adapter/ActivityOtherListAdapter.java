/*
 * Works like ActivityListAdapter but takes its rows from ActivityOtherListModel. It uses the same
 * three row keys, the same views and the same item layout, and it passes refresh, load-more and
 * local-data requests to that model, which holds the current page.
 */
package com.valberix.mobile.android.v3modules.v3tanlentmyactivity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.model.ActivityOtherListModel;

import java.util.List;
import java.util.Map;

public class ActivityOtherListAdapter  extends DataListAdapter{
	private ActivityOtherListModel model;
	public ActivityOtherListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Paired by position with fetchToIds: s_activityIcon fills the cover, activityName the
		// title and s_startTime the start-time view.
		return new String[] { "s_activityIcon", "activityName", "s_startTime" };
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.iv_activity_cover, R.id.tv_activity_title,
				R.id.tv_activity_starttime};
	}

	@Override
	protected int fetchLayoutRes() {
		return  R.layout.v2_school_activity_myjoin_list_item;
	}

	@Override
	protected void initContext(Context context) {
		// Built on the first call only, so the page position survives repeated initContext calls.
		// The fetch methods assume it already exists.
		if (model == null) {
			model = new ActivityOtherListModel(context);
		}
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return model.refresh();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return model.loadNextPage();
	}

	@Override
	protected List<Map<String, Object>> getLocalData() {
		return model.loadCached();
	}
}
