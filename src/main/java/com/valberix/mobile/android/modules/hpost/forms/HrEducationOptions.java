/*
 * Supplies the HR education choices to a MapSelectAdapter dropdown from
 * BaseDataBpo.getHrEducation. initWithContext creates the BaseDataBpo once, before loadItems uses
 * it. A missing map leads to one reload of the base data.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/**
 * HR学历Options Adapter，用于学历下拉选择
 *
 */
public class HrEducationOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public HrEducationOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> entpHrAcdMap = baseData.getHrEducation();
		// 若未初始化，重新加载基础数据
		if (entpHrAcdMap == null && baseData != null) {
			// The second read happens only when the reload's nested "success" entry is the String
			// "true". Otherwise loadItems returns null.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				entpHrAcdMap = baseData.getHrEducation();
			}
		}
		return entpHrAcdMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
