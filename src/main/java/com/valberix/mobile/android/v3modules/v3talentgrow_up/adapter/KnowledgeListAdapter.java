/*
 * Supplies knowledge items, each with a cover image and a title, to the ActivityItemAdapter base
 * from KnowledgeListModel, using its own item layout.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityItemAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo.KnowledgeListModel;

import java.util.List;
import java.util.Map;

public class KnowledgeListAdapter extends ActivityItemAdapter {

	private KnowledgeListModel model;

	public KnowledgeListAdapter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Two keys, in the same order as the two view ids in fetchToIds.
		return new String[] { "cover", "title" };

	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.kw_title_image_id, R.id.kw_title_id };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v3_talent_grow_knowledge_item;
	}

	@Override
	protected void initContext(Context context) {
		// Built with the inherited activity field rather than the context argument. It is created
		// only once, and the data methods need it to exist first.
		if (model == null) {
			model = new KnowledgeListModel(activity);
		}
	}

	@Override
	protected List<Map<String, Object>> getLocalData() {
		return model.getCachedList();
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
