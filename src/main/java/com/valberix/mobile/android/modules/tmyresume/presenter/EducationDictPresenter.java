/*
 * Supplies education choices to a map-based picker from BaseDataBpo. initContext creates the
 * BaseDataBpo once and must run before loadItems. loadItems reads the cached dictionary and, if it
 * is absent, loads base data and reads it again.
 */
package com.valberix.mobile.android.modules.tmyresume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.modules.start.model.bpo.BaseDataBpo;

import java.util.Map;

public class EducationDictPresenter extends MapSelectAdapter {

	private BaseDataBpo dataBpo;
	
	public EducationDictPresenter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected Map<String, String> loadItems() {
		// The cached dictionary is read first so a network load happens only when nothing is
		// cached.
		Map<String, String> educationMap = dataBpo.getTalEducation();
		if (educationMap == null && dataBpo != null) {
			Map<String, Object> resultMap = (Map) dataBpo.loadBaseData();
			resultMap = (Map<String, Object>) resultMap.get("success");
			String success = (String) resultMap.get("success");
			// The dictionary is read again only when the nested flag is the string "true";
			// otherwise null goes back to the picker.
			if ("true".equals(success)) {
				educationMap = dataBpo.getTalEducation();
			}
		}
		
		return educationMap;
	}

	@Override
	protected void initContext(Context context) {
		// The guard keeps a single BaseDataBpo across repeated initContext calls.
		if (dataBpo == null) {
			dataBpo = new BaseDataBpo(context);
		}
	}

}
