/*
 * Lists job status entries from JobStatusDictPresenter and returns the selected one to the calling
 * activity with result code 200 before finishing it.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.tmyresume.presenter.JobStatusDictPresenter;

public class TelentSelectWorkTypeFragment extends CommonSelectFragment{
	private JobStatusDictPresenter mTelentSelectWorkTypeAdapter;
	@Override
	public void onBaseItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(mTelentSelectWorkTypeAdapter != null){
			// The clicked position plus one picks the adapter item; a String item is split on
			// "===" and its first and second parts are returned as "worktype" and "worktypeNum".
			Object object = mTelentSelectWorkTypeAdapter.getItem(position+1);
			if(object instanceof String){
				String[] objects = ((String)object).split("===");
				Intent intent = new Intent() ;
				intent.putExtra("worktype", objects[0]);
				intent.putExtra("worktypeNum", objects[1]);
				mFrameActivity.setResult(200, intent);
				mFrameActivity.finish();
			}
		}
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		// Created lazily on the first call and reused; until then clicks do nothing.
		if(mTelentSelectWorkTypeAdapter == null){
			mTelentSelectWorkTypeAdapter = new JobStatusDictPresenter(this);
		}
		return mTelentSelectWorkTypeAdapter;
	}

}
