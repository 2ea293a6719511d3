/*
 * Builds the second-level industry choices for whatever first-level entry was chosen. It rejoins
 * the "key" and "value" parameters with "===" and looks up that compound key in
 * BaseDataBpo.getSupIndustry. The matching inner map is returned as the dropdown items.
 * initWithContext must create the BaseDataBpo first.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Iterator;
import java.util.Map;

/**
 * 二级行业Options Adapter，用于二级行业下拉选择
 *
 */
public class SupIndustrySubOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public SupIndustrySubOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		// These must be the two halves that SupIndustryOptions split from an outer key, so that
		// joining them rebuilds it exactly.
		String selectedKey = getParamString("key");
		String selectedValue = getParamString("value");
		
		Map<String, Map<String, String>> supIndustryMap = baseData.getSupIndustry();
		
		// 若未初始化，重新加载基础数据
		if (supIndustryMap == null && baseData != null) {
			// A second read happens only when the nested "success" String from the reload is
			// "true".
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				supIndustryMap = baseData.getSupIndustry();
			}
		}
		
		Map<String, String> realSupIndustryMap = null;
		Iterator<Map.Entry<String,Map<String,String>>> outerIter = supIndustryMap.entrySet().iterator();
		while (outerIter.hasNext()) {
			Map.Entry<String,Map<String,String>> outerEntry = outerIter.next();
			String tmpKey = outerEntry.getKey();
			// Example: key "A" and value "B" look for the outer key "A===B". The first match ends
			// the loop. If nothing matches, the method returns null.
			if (tmpKey.equals(selectedKey + "===" + selectedValue)) {
				Map<String, String> ttmMap = outerEntry.getValue();
				// The inner map from the base data is returned itself, not copied into a new map.
				realSupIndustryMap = ttmMap;
				break;
			}
		}
		return realSupIndustryMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
