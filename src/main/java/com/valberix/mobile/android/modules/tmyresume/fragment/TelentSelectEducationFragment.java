/*
 * Lists education entries from EducationDictPresenter and sends the chosen one back to the calling
 * activity with result code 200, then finishes that activity.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.tmyresume.presenter.EducationDictPresenter;

/**
 * 学历Fragment.
 */
public class TelentSelectEducationFragment extends CommonSelectFragment {
	private EducationDictPresenter mTelentSelectEducationAdapter;

	@Override
	public void onBaseItemClick(AdapterView<?> parent, View zview, int zposition,
			long id) {
		if(mTelentSelectEducationAdapter != null){
			// The adapter is read at position plus one, so clicked row n maps to item n+1; a
			// String item is split on "===" and its first and second parts are returned as
			// "education" and "educationNum".
			Object  object = mTelentSelectEducationAdapter.getItem(zposition+1);
			if(object instanceof String){
				String[] objects = ((String)object).split("===");
				Intent intent = new Intent() ;
				intent.putExtra("education", objects[0]);
				intent.putExtra("educationNum", objects[1]);
				mFrameActivity.setResult(200, intent);
				mFrameActivity.finish();
			}
		}
		
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		// Created on first call and reused; until then onBaseItemClick finds it null and does
		// nothing.
		if (mTelentSelectEducationAdapter == null) {
			mTelentSelectEducationAdapter = new EducationDictPresenter(this);
		}
		return mTelentSelectEducationAdapter;
	}

	
}
