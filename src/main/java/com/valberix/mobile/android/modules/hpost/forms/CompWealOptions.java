/*
 * Builds the rows of a company-welfare checkbox list from BaseDataBpo.getCompWeal. buildData turns
 * each map entry into a row map. Only that row's "value" is bound, to tv_entp_weal inside
 * entp_weal_item. initWithContext must create the BaseDataBpo before buildData runs.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.AbstractMapAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 企业福利Checkbox List Adapter
 */
public class CompWealOptions extends AbstractMapAdapter {
	
	private BaseDataBpo baseData;
	
	public CompWealOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] buildFromKeys() {
		// Only "value" is displayed; the "key" placed in each row map is carried along but bound
		// to no view.
		return new String[] { "value" };
	}

	@Override
	protected int[] buildToIds() {
		return new int[] { R.id.tv_entp_weal };
	}

	@Override
	protected int buildLayoutRes() {
		return R.layout.entp_weal_item;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}

	@Override
	protected List<Map<String, Object>> buildData() {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

		Map<String, String> compWealMap = baseData.getCompWeal();
		// 若未初始化，重新加载基础数据
		if (compWealMap == null && baseData != null) {
			// A reload counts as successful only when the nested "success" map holds the String
			// "true"; then the welfare map is read again.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				compWealMap = baseData.getCompWeal();
			}
		}

		// A still-missing map yields an empty list rather than null, so the list simply shows no
		// rows.
		if (compWealMap == null) {
			return result;
		}
		Iterator<Map.Entry<String, String>> iterator = compWealMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String keyStr = entry.getKey();
			Object valueObj = entry.getValue();
			// Example: the entry ("01", "Meals") becomes the row {key="01", value="Meals"}. Rows
			// follow the iteration order of the map returned by getCompWeal.
			Map<String, Object> tmpMap = new HashMap<>();
			tmpMap.put("key", keyStr);
			tmpMap.put("value", valueObj);
			result.add(tmpMap);
		}
		return result;
	}
}
