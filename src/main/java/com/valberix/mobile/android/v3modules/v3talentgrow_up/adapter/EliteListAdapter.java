/*
 * Feeds the elite activity list to the DataListAdapter base from EliteListModel. It also tracks
 * whether paging has reached the end, so callers can stop asking for more.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.model.EliteListModel;

import java.util.List;
import java.util.Map;

public class EliteListAdapter extends DataListAdapter {

	private EliteListModel model;
	private  boolean hasMore = true;

	public EliteListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Six keys, matched in order by the six ids in fetchToIds. registrationSum arrives from
		// EliteListModel already carrying its display label.
		return new String[] { "s_activityIcon", "activityName", "s_startTime",
				"s_endTime", "subtitle", "registrationSum" };
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.title_back_id, R.id.title_id,
				R.id.start_time_id, R.id.finish_time_id, R.id.subtitle_id,
				R.id.applyCount_id };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v3_eliteitem;
	}

	
	@Override
	protected void initContext(Context context) {
		if (model == null) {
			model = new EliteListModel(context);
		}
	}

	@Override
	protected List<Map<String, Object>> getLocalData() {
		return model.loadCached();
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		// A refresh starts paging over, so the end flag is reset before page one is reloaded.
		hasMore = true;
		return model.refresh();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		List<Map<String, Object>> data = model.loadNextPage();
		// Only an empty list marks the end. A null result means the request or parse failed, so
		// hasMore is left as it was and the page can be asked for again.
		if(data != null && data.size()==0){
			hasMore = false;
		}
		return data;
	}

	// false once a "load more" request came back empty, until the next refresh
	public boolean hasMoreData() {
		return hasMore;
	}

}
