/*
 * Builds the first-level industry choices. BaseDataBpo.getSupIndustry maps compound outer keys to
 * inner maps of sub-industries. loadItems ignores the inner maps and splits each outer key on
 * "===" into one dropdown entry. SupIndustrySubOptions later joins the two halves to find the
 * matching inner map.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一级行业Options Adapter，用于一级行业下拉选择
 * 
 */
public class SupIndustryOptions extends MapSelectAdapter {

	private BaseDataBpo baseData;

	public SupIndustryOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {

		Map<String, Map<String, String>> supIndustryMap = baseData.getSupIndustry();

		// 若未初始化，重新加载基础数据
		if (supIndustryMap == null && baseData != null) {
			// The industry map is read again only when the reload's nested "success" String equals
			// "true".
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				supIndustryMap = baseData.getSupIndustry();
			}
		}

		// 解析 key
		Map<String, String> realSupIndustryMap = new LinkedHashMap<>();
		Iterator<Map.Entry<String, Map<String, String>>> outerIter = supIndustryMap.entrySet().iterator();
		while (outerIter.hasNext()) {
			Map.Entry<String, Map<String, String>> outerEntry = outerIter.next();
			String tmpKey = outerEntry.getKey();
			// Each outer key must contain "===", otherwise keys[1] throws
			// ArrayIndexOutOfBoundsException. Example: "A===B" becomes the entry "A"->"B", and
			// "A===B===C" also becomes "A"->"B". If two keys share a first part, the later one
			// overwrites the earlier. The LinkedHashMap keeps the outer map's iteration order.
			String[] keys = tmpKey.split("===");
			realSupIndustryMap.put(keys[0], keys[1]);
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
