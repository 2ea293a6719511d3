/*
 * Supplies the enterprise licence image form. Its single value comes straight from the
 * "transEntpLicence" parameter, with no business object, and is bound to the image view.
 */
package com.valberix.mobile.android.modules.start.model.form;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseLicenceFormModel extends FragmentDataAdapter {

	public EnterpriseLicenceFormModel(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchViewNames() {
		// Sits at the same position as its view id in getViewIds.
		return new String[] { "transEntpLicence" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.iv_image };
	}

	@Override
	protected void prepareSource(Context context) {
	}

	@Override
	protected Map<String, Object> loadData() {
		// A missing parameter gives a null value, and any value that is not a String fails the
		// cast.
		String transEntpLicence = (String) getParam("transEntpLicence");
		Map<String, Object> mapEntity = new HashMap<String, Object>();
		mapEntity.put("transEntpLicence", transEntpLicence);
		return mapEntity;
	}
}
