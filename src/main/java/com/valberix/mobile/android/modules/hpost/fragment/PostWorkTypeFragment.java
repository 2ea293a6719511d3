/*
 * Shows work-nature options. The chosen one goes back to the launching activity with result code
 * 200, and that activity then finishes.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.hpost.forms.WorkNatureOptions;

/**
 * 工作性质
 */
public class PostWorkTypeFragment extends CommonSelectFragment {
	
	/**
	 * Built lazily by getAdapter and reused; until it exists, the click handler ignores taps.
	 */
	private WorkNatureOptions mpostWorkNatureAdapter;

	@Override
	public void onBaseItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mpostWorkNatureAdapter != null){
			// Position 0 reads adapter item 1, one ahead of the row. The item is split at "===":
			// "A===B" sends postWorkNature "A" and postWorkNatureNum "B".
			Object item = mpostWorkNatureAdapter.getItem(position +1);
			if(item instanceof String){
				String[] temp = ((String)item).split("===");
				Intent data = new Intent();
				data.putExtra("postWorkNature", temp[0]);
				data.putExtra("postWorkNatureNum", temp[1]);
				// The result is set before finish() so that it reaches the caller.
				mFrameActivity.setResult(200, data);
				mFrameActivity.finish();
			}
		}
	}

	@Override
	public AbstractArrayAdapter getAdapter() {
		if(mpostWorkNatureAdapter == null){
			 mpostWorkNatureAdapter = new WorkNatureOptions(this);
		}
		return mpostWorkNatureAdapter;
	}
	

}
