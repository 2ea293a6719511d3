/*
 * Supplies a fragment's activity list to the ActivityItemAdapter base and names which map keys
 * fill which item views. The first page can come from the device cache, and fresh and further
 * pages come from ActivityListModel.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityItemAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.model.ActivityListModel;

import java.util.List;
import java.util.Map;

public class ActivityListAdapter extends ActivityItemAdapter {

	private ActivityListModel model;

	public ActivityListAdapter(Fragment fragment) {
		super(fragment);
	}



	@Override
	protected String[] fetchFromKeys() {
		// Five keys, listed in the same order and count as the ids in fetchToIds;
		// ActivityListModel.parseList fills each of them.
		return new String[] { "s_activityIcon", "activityName", "s_startTime",
				"praiseSum", "commSum" };

	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.iv_activity_cover, R.id.tv_activity_title,
				R.id.tv_activity_starttime, R.id.tv_action_zambia,
				R.id.tv_action_comment };
	}

	@Override
	protected void initContext(Context context) {
		// The model is created only once, here. The data methods below dereference it, so this
		// must run before them.
		if (model == null) {
			model = new ActivityListModel(context);
		}
	}

	@Override
	protected List<Map<String, Object>> getLocalData() {
		return model.loadCached();
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		return model.refresh();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return model.loadNextPage();
	}

}
