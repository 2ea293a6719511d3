/*
 * Lists salary ranges from SalaryRangeDictPresenter and returns the chosen one to the calling
 * activity with result code 200 before finishing it.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.tmyresume.presenter.SalaryRangeDictPresenter;

public class TelentSelectSalaryFragment extends CommonSelectFragment{
	
	private SalaryRangeDictPresenter mTelentSalaryAdapter;
	@Override
	public void onBaseItemClick(AdapterView<?> parent, View zview, int zposition,
			long id) {
		if(mTelentSalaryAdapter != null){
			// Clicked row n reads adapter item n+1; a String item is split on "===" into its first
			// part, returned as "salary", and its second part, returned as "salaryNum".
			Object object = mTelentSalaryAdapter.getItem(zposition+1);
			if(object instanceof String){
				String[] objects = ((String)object).split("===");
				Intent intent = new Intent() ;
				intent.putExtra("salary", objects[0]);
				intent.putExtra("salaryNum", objects[1]);
				mFrameActivity.setResult(200, intent);
				mFrameActivity.finish();
			}
		}
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		// Created lazily and reused, so a click before getAdapter runs is ignored.
		if(mTelentSalaryAdapter == null){
			mTelentSalaryAdapter = new SalaryRangeDictPresenter(this);
		}
		return mTelentSalaryAdapter;
	}

}
