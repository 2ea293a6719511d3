/*
 * Lists work experience entries from WorkExpDictPresenter and passes the tapped one back to the
 * calling activity with result code 200, then finishes that activity.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.tmyresume.presenter.WorkExpDictPresenter;

public class TelentSelectWorkExperenceFragment extends CommonSelectFragment{
	
	private WorkExpDictPresenter mTelentSelectWorkExperenceAdapter;

	@Override
	public void onBaseItemClick(AdapterView<?> parent, View zview, int zposition,
			long id) {
		if(mTelentSelectWorkExperenceAdapter != null){
			// Row n maps to adapter item n+1; a String item is split on "===" and its first and
			// second parts go back as "workexperence" and "workexperenceNum".
			Object object = mTelentSelectWorkExperenceAdapter.getItem(zposition+1);
			if(object instanceof String){
				String[] objects = ((String)object).split("===");
				Intent intent = new Intent() ;
				intent.putExtra("workexperence", objects[0]);
				intent.putExtra("workexperenceNum", objects[1]);
				mFrameActivity.setResult(200, intent);
				mFrameActivity.finish();
			}
		}
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		// Built on first request and reused afterwards; clicks are ignored while it is still null.
		if(mTelentSelectWorkExperenceAdapter == null){
			mTelentSelectWorkExperenceAdapter = new WorkExpDictPresenter(this);
		}
		return mTelentSelectWorkExperenceAdapter;
	}

	

}
