/*
 * Supplies the work-nature choices to a MapSelectAdapter dropdown from BaseDataBpo.getWorkNature.
 * initWithContext creates the BaseDataBpo once, and loadItems depends on it.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/**
 * 工作性质Adapter，用于工作性质下拉选择
 */
public class WorkNatureOptions extends MapSelectAdapter {
	private BaseDataBpo baseData;
	
	public WorkNatureOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> workNatureMap = baseData.getWorkNature();
		
		// On a cache miss, reload the base data and read the map again.
		if (workNatureMap == null && baseData != null) {
			 // Unlike the other option adapters, the result of loadBaseData is not inspected. The
			 // map is read again whatever the reload reports, so the value returned is whatever
			 // getWorkNature then gives.
			 baseData.loadBaseData();
			 workNatureMap = baseData.getWorkNature();
		}
		
		return workNatureMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
