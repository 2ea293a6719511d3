/*
 * Abstract adapter that shows search history from a SearchHistoryBpo and keeps the visible list
 * and the store in step. Subclasses supply the store key and the item limit. initWithContext
 * creates the store once and buildData reads from it, so initWithContext must run before
 * buildData. addHistory puts each query at the head, moving a repeated query instead of
 * duplicating it, and trims the tail to the limit in both the list and the store.
 */
package com.valberix.mobile.android.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.remote.SearchHistoryBpo;

import java.util.List;

public abstract class SearchHistoryAdapter extends AbstractArrayAdapter {

	private SearchHistoryBpo historyStore;

	public SearchHistoryAdapter(Fragment mFragment) {
		super(mFragment);
	}

	@Override
	protected int getItemLayout() {
		return R.layout.common_simple_list_item_layout;
	}

	@Override
	protected void initWithContext(Context context) {
		if (historyStore == null) {
			// Key and limit are read once here, so later changes to them do not reach this store.
			historyStore = new SearchHistoryBpo(context, getHistoryKey(), getMaxItemCount());
		}
	}

	@Override
	public List<String> buildData() {
		return historyStore.getHistory();
	}

	public void clearHistory() {
		historyStore.clearHistory();
		// The store is cleared first, then the in-memory list, so both are empty before the
		// redraw.
		List<String> list = this.getDataList();
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 添加新的查询历史
	 * 
	 * @param queryText
	 *            查询内容
	 */
	public void addHistory(String queryText) {
		if (!TextUtils.isEmpty(queryText)) {
			List<String> list = this.getDataList();
			// A repeat is moved to the head rather than added, so the list never holds the same
			// text twice and needs no trim.
			if (list.contains(queryText)) {
				historyStore.refreshSearch(queryText);
				list.remove(queryText);
				list.add(0, queryText);
			} else {
				historyStore.addSearch(queryText);
				list.add(0, queryText);
				// With a limit of 3 and list [c, b, a], adding d gives [d, c, b, a], and the trim
				// removes a from both the list and the store.
				trimHistory(list);
			}
			notifyDataSetChanged();
		}
	}

	private void trimHistory(List<String> list) {
		int maxItem = getMaxItemCount();
		if (list.size() > maxItem) {
			while (list.size() > maxItem) {
				// Removes from the tail, which holds the oldest entries, because new queries are
				// inserted at index 0.
				String text = list.remove(list.size() - 1);
				historyStore.removeSearch(text);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 查询历史的最大条数
	 * 
	 * @return 最大条数
	 */
	protected int getMaxItemCount() {
		// Read both when the store is created and on every trim.
		return getHistoryLimit();
	}

	/** The limit, as subclasses name it. */
	protected abstract int getHistoryLimit();

	/**
	 * 传给查询历史存储的名称
	 * 
	 * @return
	 */
	protected String getHistoryKey() {
		return getStoreKey();
	}

	/** The store name, as subclasses name it. */
	protected abstract String getStoreKey();
}
