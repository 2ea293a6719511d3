/*
 * Supplies the company-attribute choices to a MapSelectAdapter dropdown from
 * BaseDataBpo.getCompTer. initWithContext builds the BaseDataBpo once, and loadItems needs it. If
 * the map is missing, loadItems reloads the base data a single time.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/**
 * 企业属性Adapter，用于企业属性下拉选择
 *
 */
public class CompTerOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public CompTerOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> entpTerMap = baseData.getCompTer();
		// 若未初始化，重新加载基础数据
		if (entpTerMap == null && baseData != null) {
			// The reload answer is read as result.get("success").get("success"). The map is
			// fetched again only when that String equals "true"; any other text leaves the result
			// null.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				entpTerMap = baseData.getCompTer();
			}
		}
		return entpTerMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
