/*
 * Shows sub-industry options. The chosen one goes back to the launching activity with result code
 * 200, and that activity then finishes.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.hpost.forms.SupIndustrySubOptions;

/**
 * @explain 展示子行业范畴
 */
public class PostIndustryClassifyFragment extends CommonSelectFragment {
	
	/**
	 * Built lazily by getAdapter and reused; until it exists, the click handler ignores taps.
	 */
	private SupIndustrySubOptions mPostIndustryClassifyAdapter;

	@Override
	public void onBaseItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mPostIndustryClassifyAdapter != null) {
			// Position 0 reads adapter item 1, one ahead of the row. Each item needs a "==="
			// separator.
			Object item = mPostIndustryClassifyAdapter.getItem(position + 1);
			if (item instanceof String) {
				String[] temp = ((String)item).split("===");
				Intent data = new Intent();
				// The text before "===" goes out as valueNext and the text after it as keyNext:
				// "A===B" gives valueNext "A" and keyNext "B".
				data.putExtra("valueNext", temp[0]);
				data.putExtra("keyNext", temp[1]);
				mFrameActivity.setResult(200, data);
				mFrameActivity.finish();
			}
		}
	}
	
	@Override
	public AbstractArrayAdapter getAdapter(){
		if (mPostIndustryClassifyAdapter == null) {
			mPostIndustryClassifyAdapter = new SupIndustrySubOptions(this);
		}
		return mPostIndustryClassifyAdapter;
	}

}
