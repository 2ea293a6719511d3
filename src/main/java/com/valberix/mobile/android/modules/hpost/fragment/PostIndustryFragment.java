/*
 * Runs the first step of a two-level industry picker. A tapped item is stored as the key and value
 * fields, and the sub-industry screen is opened with them. When that screen returns, this pair and
 * the sub-pair are sent back to this screen's caller with result code 50, and the activity
 * finishes.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.model.adapter.AbstractArrayAdapter;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.fragment.CommonSelectFragment;
import com.valberix.mobile.android.modules.hpost.forms.SupIndustryOptions;
import com.valberix.mobile.android.modules.hpost.activity.PostIndustyClassifyActivity;

/**
 * @explain 展示行业范畴
 */
public class PostIndustryFragment extends CommonSelectFragment {
	private SupIndustryOptions mPostIndustryAdapter;
	/**
	 * key and value are set on each click and read when the sub screen returns, tying the
	 * sub-choice to the last top-level choice.
	 */
	private String key = "";
	private String value = "";
	@Override
	public void onBaseItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mPostIndustryAdapter != null) {
			// Position 0 reads adapter item 1. The item is split at "===": "A===B" gives value "A"
			// and key "B", and both are passed to the sub screen.
			Object item = mPostIndustryAdapter.getItem(position + 1);
			if (item instanceof String) {
				String[] temp = ((String)item).split("===");
				Intent intent = new Intent(mFrameActivity, PostIndustyClassifyActivity.class);
				value = temp[0];
				key = temp[1];
				intent.putExtra("key", key);
				intent.putExtra("value", value);
				startActivityForResult(intent, 100);
			}
		}
	}
	
	@Override
	public AbstractArrayAdapter getAdapter(){
		if (mPostIndustryAdapter == null) {
			mPostIndustryAdapter = new SupIndustryOptions(this);
		}
		return mPostIndustryAdapter;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only requestCode and non-null data are checked; the sub screen's result code is not. An
		// empty key or value drops the result without closing the screen.
		if (requestCode == 100 && data != null) {
			if (StringUtils.isEmpty((CharSequence) key) || StringUtils.isEmpty((CharSequence) value)) {
				return;
			} else {
				// These extra names match the ones PostIndustryClassifyFragment puts in its
				// result.
				String nextKey = data.getStringExtra("keyNext");
				String nextValue = data.getStringExtra("valueNext");
				
				Intent intent = new Intent();
				intent.putExtra("key", key);
				intent.putExtra("value", value);
				intent.putExtra("keyNext", nextKey);
				intent.putExtra("valueNext", nextValue);
				
				// Result code 50 differs from the 200 used by the single-level pickers, so the
				// caller can tell this two-level result apart.
				mFrameActivity.setResult(50,intent);
				mFrameActivity.finish();
			}
		}
	}

}
