/*
 * Shows a single attachment image. loadData takes the attachUrl parameter handed to the fragment
 * and returns it as the only field, bound to the zoom image view. No network request is made.
 */
package com.valberix.mobile.android.modules.tmyresume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;

import java.util.HashMap;
import java.util.Map;

public class AttachmentPresenter extends FragmentDataAdapter {
	
	public AttachmentPresenter(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getFromKeys() {
		return new String[]{"attachUrl"};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{R.id.zoom_image_view};
	}

	/**
	 * Left empty because loadData reads only fragment parameters and needs no API object.
	 */
	@Override
	protected void prepareSource(Context context) {
	}

	@Override
	protected Map<String, Object> loadData() {
		// Whatever getParamString returns for a missing parameter is passed on unchecked.
		String attachUrl = this.getParamString("attachUrl");
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("attachUrl", attachUrl);
		return data;
	}
	
}
