/*
 * A do-nothing data adapter for a fragment: it names no views or ids, prepares no source and loads
 * a null map, so nothing gets bound.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;

import java.util.Map;

public class EmptyModel extends FragmentDataAdapter {

	public EmptyModel(Fragment paramFragment) {
		super(paramFragment);
	}

	@Override
	protected String[] getViewNames() {
		return null;
	}

	@Override
	protected int[] getViewIds() {
		return null;
	}

	@Override
	protected void prepareSource(Context context) {

	}

	@Override
	protected Map<String, Object> loadData() {
		return null;
	}

}
