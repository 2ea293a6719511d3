/*
 * Fills a city list from the base data's area table and returns the tapped city to the activity
 * that started the host. The table is read in a HandlerTask: doWork collects the codes and names
 * into the task's own lists, and onMessage copies them into the fragment's lists and sets the
 * adapter.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * City list from the base data's areas (every province's cities, in base-data order). Tapping a
 * city ends the host with result code 100 and the extras "city" (its name) and "cityCode".
 */
public class ChoiceCityFragment extends BaseFrameFragment implements AdapterView.OnItemClickListener {
	/**
	 * Callers compare the result code with this value to recognise a city choice.
	 */
	public static final int RESULT_CITY = 100;
	/**
	 * cityNames and cityCodes are parallel: the same index holds the same city's name and code.
	 */
	private final List<String> cityNames = new ArrayList<String>();
	private final List<String> cityCodes = new ArrayList<String>();
	private ListView cityList;

	@Override
	protected int getLayout() {
		return R.layout.common_choice_city_layout;
	}

	@Override
	protected void initWidget(View view) {
		cityList = (ListView) view.findViewById(R.id.lv_choice_city);
		cityList.setOnItemClickListener(this);
		loadCities();
	}

	private void loadCities() {
		new HandlerTask() {
			private final List<String> names = new ArrayList<String>();
			private final List<String> codes = new ArrayList<String>();

			@Override
			protected void doWork() {
				CopyOfBaseDataBpo dataBpo = new CopyOfBaseDataBpo(mFrameActivity);
				Map<String, Map<String, Object>> areas = dataBpo.getArea();
				// If no area table is cached, the base data is loaded once and read again; when
				// that load fails the list stays empty.
				if (areas == null && dataBpo.loadBaseData()) {
					areas = dataBpo.getArea();
				}
				if (areas != null) {
					for (Map<String, Object> cities : areas.values()) {
						for (Map.Entry<String, Object> city : cities.entrySet()) {
							// The inner map's key is the city code and its value is the name
							// shown.
							codes.add(city.getKey());
							names.add(String.valueOf(city.getValue()));
						}
					}
				}
			}

			@Override
			protected void onMessage() {
				cityNames.clear();
				cityNames.addAll(names);
				cityCodes.clear();
				cityCodes.addAll(codes);
				// If the host is gone by the time the task finishes, no adapter is set.
				if (mFrameActivity != null) {
					cityList.setAdapter(new ArrayAdapter<String>(mFrameActivity, android.R.layout.simple_list_item_1,
							cityNames));
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The list position indexes both parallel lists, because the adapter shows cityNames in
		// order.
		data.putExtra("city", cityNames.get(position));
		data.putExtra("cityCode", cityCodes.get(position));
		mFrameActivity.setResult(RESULT_CITY, data);
		mFrameActivity.finish();
	}
}
