/*
 * Supplies the salary-range choices to a MapSelectAdapter dropdown from
 * BaseDataBpo.getSalaryRange. initWithContext creates the BaseDataBpo once, before loadItems needs
 * it. If the map is absent, the base data is reloaded a single time.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/**
 * 薪资范围Options Adapter，用于薪资范围下拉选择
 *
 */
public class SalaryRangeOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public SalaryRangeOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> entpSalaryMap = baseData.getSalaryRange();
		// 若未初始化，重新加载基础数据
		if (entpSalaryMap == null && baseData != null) {
			// The reload's nested "success" entry must be the String "true" for the second read to
			// happen. Any other value leaves the result null.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				entpSalaryMap = baseData.getSalaryRange();
			}
		}
		return entpSalaryMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
