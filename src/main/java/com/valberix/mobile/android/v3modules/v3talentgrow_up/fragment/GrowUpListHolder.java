/*
 * Provides the list adapter for the talent growth screen. It creates one EliteListAdapter lazily
 * on the first createAdapter call, hands it to the CommentListHolder base, and exposes that same
 * instance through getAdapter.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.commonlistholder.CommentListHolder;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.adapter.EliteListAdapter;

/**
 * 人才中心--》人才成长
 */
public class GrowUpListHolder extends CommentListHolder {
    private EliteListAdapter adapter;
	public GrowUpListHolder(BaseFrameFragment mFrameFragment) {
		super(mFrameFragment);
	}

	@Override
	protected DataListAdapter createAdapter() {
		// The adapter is created only once, so later calls return the same instance that
		// getAdapter hands out.
		if(adapter == null){
			adapter = new EliteListAdapter(fragment);
		}
		return adapter;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	/**
	 * Returns null until createAdapter has run at least once.
	 */
	public EliteListAdapter getAdapter() {
		return adapter;
	}
}
