/*
 * Supplies the company-nature choices to a MapSelectAdapter dropdown from
 * BaseDataBpo.getEntpNature. initWithContext creates the BaseDataBpo once, and loadItems relies on
 * it. If the map is missing, loadItems retries once after reloading the base data.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

/*
 * 企业性质Adapter，用于企业性质下拉选择
 * 
 */
public class EntpNatureOptions extends MapSelectAdapter {
	
	private BaseDataBpo baseData;
	
	public EntpNatureOptions(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		
		Map<String, String> entpNatureMap = baseData.getEntpNature();
		// 若未初始化，重新加载基础数据
		if (entpNatureMap == null && baseData != null) {
			// The nested result.get("success").get("success") String must equal "true" before the
			// map is read again. Any other value returns null.
			String str = (String) ((Map) baseData.loadBaseData().get("success")).get("success");
			if("true".equals(str)){
				entpNatureMap = baseData.getEntpNature();
			}
		}
		return entpNatureMap;
	}

	@Override
	protected void initWithContext(Context context) {
		if (null == baseData) {
			baseData = new BaseDataBpo(context);
		}
		
	}
}
