/*
 * City picker. The base data is loaded in a HandlerTask: doWork stores the area map and onMessage
 * passes it to show. show turns each province into a group entry and its cities into a child list,
 * both key/value maps, and binds them to a SimpleExpandableListAdapter that displays "value".
 * Tapping a city returns its key and value with result 102 and closes the activity.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City picker (期望城市, the cast map's city): provinces and their cities from the base data; a
 * city returns its code ("key") and name ("value") with result 102.
 */
public class ChoiceCityListFragment extends BaseFrameFragment implements ExpandableListView.OnChildClickListener {
	/**
	 * groups and children stay index-aligned, so children.get(i) holds the cities of
	 * groups.get(i), and onChildClick relies on this.
	 */
	private final List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
	private final List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
	private ExpandableListView listView;

	@Override
	protected int getLayout() {
		return R.layout.v2_choice_city_list;
	}

	@Override
	protected void initWidget(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.elv_city);
		listView.setOnChildClickListener(this);
		new HandlerTask() {
			// Set by doWork and read by onMessage, which runs after it.
			Map<String, Map<String, Object>> area;

			@Override
			protected void doWork() {
				CopyOfBaseDataBpo bpo = new CopyOfBaseDataBpo(mFrameActivity);
				bpo.loadBaseData();
				area = bpo.getArea();
			}

			@Override
			protected void onMessage() {
				// With no area data the list is left without an adapter.
				if (area != null) show(area);
			}
		}.execute();
	}

	private void show(Map<String, Map<String, Object>> area) {
		for (Map.Entry<String, Map<String, Object>> province : area.entrySet()) {
			// A province with no city map adds neither a group nor a child list, so the two lists
			// stay aligned.
			if (province.getValue() == null) continue;
			// A key "p1===North" gives key "p1" and label "North"; a key without "===" is used for
			// both.
			String[] kv = province.getKey().split("===");
			groups.add(item(kv[0], kv.length > 1 ? kv[1] : kv[0]));
			List<Map<String, String>> cities = new ArrayList<Map<String, String>>();
			for (Map.Entry<String, Object> city : province.getValue().entrySet()) {
				// String.valueOf turns a null city name into the text "null".
				cities.add(item(city.getKey(), String.valueOf(city.getValue())));
			}
			children.add(cities);
		}
		// Groups and cities both show their "value" in the platform's text1 view.
		String[] from = {"value"};
		int[] to = {android.R.id.text1};
		listView.setAdapter(new SimpleExpandableListAdapter(mFrameActivity, groups, android.R.layout.simple_expandable_list_item_1,
				from, to, children, android.R.layout.simple_list_item_1, from, to));
	}

	private static Map<String, String> item(String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", key);
		map.put("value", value);
		return map;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Positions index straight into children, which matches the order of the adapter's lists.
		Map<String, String> city = children.get(groupPosition).get(childPosition);
		Intent intent = new Intent();
		intent.putExtra("key", city.get("key"));
		intent.putExtra("value", city.get("value"));
		// The result code is set before finish so the caller receives it with the city extras.
		mFrameActivity.setResult(102, intent);
		mFrameActivity.finish();
		return true;
	}
}
