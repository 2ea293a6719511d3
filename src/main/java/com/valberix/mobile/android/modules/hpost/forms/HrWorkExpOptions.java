/*
 * Supplies the HR work-experience choices to a MapSelectAdapter dropdown from
 * BaseDataBpo.getHrWorkExp. initWithContext creates the BaseDataBpo once, ahead of loadItems. If
 * the map is absent, loadItems reloads the base data once.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/**
 * HR阅历Options Adapter，用于工作阅历下拉选择
 *
 */
public class HrWorkExpOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public HrWorkExpOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> entpHrExpMap = baseData.getHrWorkExp();
		// 若未初始化，重新加载基础数据
		if (entpHrExpMap == null && baseData != null) {
			// The map is read again only when the nested "success" String from the reload equals
			// "true". Otherwise null is returned.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				entpHrExpMap = baseData.getHrWorkExp();
			}
		}
		return entpHrExpMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
