/*
 * Selection list of enterprise natures. A tap reads the chosen option from the EntpNatureOptions
 * adapter, which is built on first use, and splits it into a name and a number. It hands both back
 * to the calling screen as a result, then finishes.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.hpost.forms.EntpNatureOptions;

public class EntpTypeFragment extends CommonSelectFragment {
	private EntpNatureOptions mEntpTypeAdapter;
	@Override
	public void onBaseItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Until getAdapter has run the field is null, and taps do nothing.
		if(mEntpTypeAdapter!=null){
			// The item read is one past the tapped position, so a tap on row 0 reads item 1. Items
			// that are not Strings are ignored.
			Object item = mEntpTypeAdapter.getItem(position+1);
			if(item instanceof String){
				// Items have the form "name===number". Without the separator, reading theScale[1]
				// throws. The result is returned with code 10.
				String[] theScale = ((String)item).split("===");
				Intent theItent = new Intent();
				theItent.putExtra("EntpNature", theScale[0]);
				theItent.putExtra("EntpNatureNum", theScale[1]);
				mFrameActivity.setResult(10, theItent);
				mFrameActivity.finish();
			}
		}
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		if(mEntpTypeAdapter==null){
			mEntpTypeAdapter = new EntpNatureOptions(this);
		}
		return mEntpTypeAdapter;
	}

}
