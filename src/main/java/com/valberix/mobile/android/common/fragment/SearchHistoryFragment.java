/*
 * Takes its SearchHistoryAdapter from the subclass once in initWidget, and uses the same adapter
 * to show, add and clear entries. A tapped row is turned into text and passed to
 * onClickHistoryItemListener. The clear link empties the history.
 */
package com.valberix.mobile.android.common.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.adapter.SearchHistoryAdapter;

/**
 * List of past queries with a clear button. A tapped entry goes to onClickHistoryItemListener.
 */
public abstract class SearchHistoryFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {

	/**
	 * Set in initWidget; save and the clear button do nothing while it is null.
	 */
	private SearchHistoryAdapter historyAdapter;

	@Override
	protected int getLayout() {
		return R.layout.common_search_history_layout;
	}

	@Override
	protected void initWidget(View view) {
		// Fetched once; save and clear both act on this same instance.
		historyAdapter = getSearchHistoryDataAdapter();
		ListView listView = (ListView) view.findViewById(R.id.lv_search_history_view);
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(this);
		// Only the clear link uses this fragment's onClick; the nav and row taps are handled
		// elsewhere.
		view.findViewById(R.id.tv_search_history_clear).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The adapter is checked because it can be null if the subclass returned none.
		if (v.getId() == R.id.tv_search_history_clear && historyAdapter != null) {
			historyAdapter.clearHistory();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item is turned into text with toString; a null item is skipped.
		Object item = historyAdapter.getItem(position);
		if (item != null) {
			onClickHistoryItemListener(item.toString());
		}
	}

	/** Adds a submitted query to the history. */
	public void save(String queryText) {
		// Before initWidget runs, the query is dropped.
		if (historyAdapter != null) {
			historyAdapter.addHistory(queryText);
		}
	}

	protected abstract void onClickHistoryItemListener(String itemClickKey);

	protected abstract SearchHistoryAdapter getSearchHistoryDataAdapter();
}
