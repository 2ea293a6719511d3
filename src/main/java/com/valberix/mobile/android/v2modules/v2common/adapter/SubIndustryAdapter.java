/*
 * List adapter for the sub-industries under one chosen industry. loadItems reads a value of the
 * form "a===b" from the keyPositionTwoList parameter and swaps its halves to form the industry
 * key. It loads base data through CopyOfBaseDataBpo when needed. It returns that industry's entry
 * as a string map, or null when nothing matches or loading fails.
 */
package com.valberix.mobile.android.v2modules.v2common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.MapUtils;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;

import java.util.Map;

public class SubIndustryAdapter extends MapSelectAdapter {
	public SubIndustryAdapter(Fragment fragment) {
		super(fragment);
	}

	private CopyOfBaseDataBpo baseDataBpo; // 缓存在本地

	// 列表项布局
	@Override
	protected int getItemLayout() {
		return R.layout.v2_post_simple_textview_item_white;
	}

	@Override
	protected Map<String, String> loadItems() {
		String supIndustryId = DataUtils.toStr(getParam("keyPositionTwoList"));
		// Text is required on both sides of "==="; otherwise array[1] throws. For example,
		// "Name===01" becomes the key "01===Name".
		String[] array = supIndustryId.split("===");
		// 交换前后两段，得到行业数据中的键
		String para = array[1] + "===" +  array[0];

		Map<String, String> sub = null;

		Map<String, Map<String, Object>> sup = baseDataBpo.getSupIndustry(); // 获取基本的数据
		if (sup == null && baseDataBpo != null) {
			boolean isSuccessLoad = baseDataBpo.loadBaseData();
			if (!isSuccessLoad)
				return sub;
			sup = baseDataBpo.getSupIndustry();
		}
		
		// On a match, the inner map is converted to strings and the loop ends.
		for (Map.Entry<String, Map<String, Object>> entry : sup.entrySet()) { // 遍历数据
			String paraPost = entry.getKey();
			//设置数据
			if (para.equals(paraPost)) {
				Map<String, Object> subIndustry = sup.get(para);
				sub = MapUtils.toStringMap(subIndustry);
				break;
			}
		}
		return sub;
	}


	@Override
	protected void initWithContext(Context context) {
		// The data object is created once and then reused across calls.
		if(baseDataBpo == null)
			baseDataBpo = new CopyOfBaseDataBpo(context);

	}

}
