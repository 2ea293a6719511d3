/*
 * A list of company-scale options that returns the tapped one to the caller with result code 30
 * and then closes the activity. Each option is a string of the form name===number, split into the
 * EntpCompScale and EntpCompScaleNum extras.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.hpost.forms.CompScaleOptions;

public class EntpCompScaleFragment extends CommonSelectFragment {
	private CompScaleOptions mEntpCompScaleAdapter;
	@Override
	public void onBaseItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mEntpCompScaleAdapter!=null){
			// The adapter item at position+1 is read, so list row 0 maps to adapter item 1. A
			// non-string item leaves the screen open.
			Object item = mEntpCompScaleAdapter.getItem(position+1);
			if(item instanceof String){
				String[] theScale = ((String)item).split("===");
				Intent theItent = new Intent();
				theItent.putExtra("EntpCompScale", theScale[0]);
				theItent.putExtra("EntpCompScaleNum", theScale[1]);
				mFrameActivity.setResult(30, theItent);
				mFrameActivity.finish();
			}
		}
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		if(mEntpCompScaleAdapter==null){
			mEntpCompScaleAdapter = new CompScaleOptions(this);
		}
		return mEntpCompScaleAdapter;
	}

}
