package com.valberix.mobile.android.former.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * First column of the three-level picker: the top entries of the base data under the "key"
 * param. A Map entry's key "code===name" becomes code and name; a String entry is kept as is.
 */
public class PickLevelOneAdapter extends AbstractDataAdapter {

	public PickLevelOneAdapter(Fragment fragment) {
		super(fragment);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected Map<String, String> loadItems() {
		Map<String, Object> contextData = getBaseDataForKey();
		Map<String, String> levelOneData = new LinkedHashMap<String, String>();
		try {
			for (Map.Entry<String, Object> entry : contextData.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof String) {
					levelOneData.put(entry.getKey(), (String) value);
				} else if (value instanceof Map) {
					String[] realKey = entry.getKey().split("===");
					levelOneData.put(realKey[0], realKey[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			levelOneData = null;
		}
		return levelOneData;
	}

	/** The highlighted row's view, or null before one is drawn. */
	public View getHighlightedView() {
		return getCurrentView();
	}

	/** Highlights the row at position. */
	public void highlightRow(int position) {
		setSelectedPosition(position);
		notifyDataSetChanged();
	}
}
