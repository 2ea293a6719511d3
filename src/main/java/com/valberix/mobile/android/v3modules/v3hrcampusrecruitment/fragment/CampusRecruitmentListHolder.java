/*
 * Backs the elite-camp list with a single EliteListProvider, created on the first createAdapter
 * call and reused afterwards, so the adapter and getProvider hand out the same instance; the click
 * and item-click callbacks do nothing.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.commonlistholder.CommentListHolder;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.provider.EliteListProvider;

public class CampusRecruitmentListHolder extends CommentListHolder {
	private EliteListProvider provider;
	
	public CampusRecruitmentListHolder(BaseFrameFragment fragment) {
		super(fragment);
	}

	@Override
	protected DataListAdapter createAdapter() {
		if (provider == null) {
			provider = new EliteListProvider(fragment);
		}
		return provider;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Null until createAdapter has run.
	 */
	public EliteListProvider getProvider() {
		return provider;
	}
}
