/*
 * Supplies the company-scale choices to a MapSelectAdapter dropdown, using the key-to-value map
 * held by BaseDataBpo. initWithContext creates that BaseDataBpo once, and loadItems depends on it.
 * When the map is missing, loadItems reloads the base data one time.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/**
 * 企业规模Adapter，用于企业规模下拉选择
 */
public class CompScaleOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public CompScaleOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> entpScaleMap = baseData.getCompScale();
		// 若未初始化，重新加载基础数据
		if (entpScaleMap == null && baseData != null) {
			// The reload result holds a nested map under "success" whose own "success" entry is a
			// String. Only the exact text "true" triggers a second read; otherwise the null map is
			// returned.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				entpScaleMap = baseData.getCompScale();
			}
		}
		return entpScaleMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
