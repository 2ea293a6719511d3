/*
 * Shows a list of nearby jobs without a type filter, built on TalentPickJobFragment with three
 * filter tabs. It shares one lazily created NearbyPostAdapter between getDataAdapter, throwResume
 * and onItemClick. initData reads the "CurrentLocation" param once, and the header's option-5
 * click passes it on to the map activity. A row tap opens the post detail for that item. The first
 * tab opens a category picker whose choice is written into the pick maps before the tab text is
 * rebuilt.
 */
package com.valberix.mobile.android.v3modules.talentnpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.TalentNearByPostActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.TalentPickJobFragment;
import com.valberix.mobile.android.v3modules.talentnpost.adapter.NearbyPostAdapter;

import java.util.List;
import java.util.Map;

public class TanlentNearbyJobNoTypeListFragment extends TalentPickJobFragment {

	private List<Map<String, Object>> listMap;
	/**
	 * Created on the first getDataAdapter call and kept after that, so throwResume and onItemClick
	 * depend on that call having run.
	 */
	private  NearbyPostAdapter mnearbypostadapter;
	@Override
	public String[] setDefaultTitleStrings() {
		// One label for each filter tab, in tab order: position, type and experience.
		return new String[] { "职位", "类型", "经验" };
	}


	@Override
	public Map<String, Object> throwResume() {
		// Returns whatever items the shared adapter reports as checked.
		return mnearbypostadapter.submitCheckedItems();
	}



	@Override
	public void initData() {
		super.initData();
		// Read once and captured as final, so every later option-5 click sends the value as it was
		// when initData ran.
		final String CurrentLocation = getParamStringActivity("CurrentLocation");
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(  
				new DefaultToolbarClickListener() {  
			@Override  
			public void onOption5Click(View v) {  
				Intent entPostNearbyMapIntent = new Intent(mFrameActivity, TalentNearByPostActivity.class);  
				entPostNearbyMapIntent.putExtra("CurrentLocation", CurrentLocation);
				startActivity(entPostNearbyMapIntent);     
				
			}  
		    }  
     );  
	}


	
	@Override
	public int getnearby() {
		return 1;
	}


	@Override
	protected DataListAdapter getDataAdapter() {
		// Reusing one instance keeps the adapter's data and checked state across calls, and
		// attachContext rebinds it to this fragment each time.
		if (mnearbypostadapter == null) {
			mnearbypostadapter = new NearbyPostAdapter(this);
		}
		mnearbypostadapter.attachContext(this);
		return mnearbypostadapter;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		// List positions are one ahead of adapter items, so position 1 maps to item 0.
		Object item = mnearbypostadapter.getItem(position - 1);
		if (item instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) item;
			String postId = DataUtils.toStr(map.get("postId"));
			String searchText = DataUtils.toStr(map.get("postName"));
			String entpId=DataUtils.toStr(map.get("entpId"));
			Intent intent = new Intent(mFrameActivity, HrPostDetailActivity.class);
			intent.putExtra("postId", postId);
			intent.putExtra("searchText", searchText);
			intent.putExtra("entpId", entpId);
			// Rows whose postId is empty keep their text colour, and only rows with an id are
			// greyed out as visited.
			if (!StringUtils.isEmpty(postId)) {
				TextView tv_post_name = (TextView) arg1
						.findViewById(R.id.tv_post_name);
				if (tv_post_name != null) {
					tv_post_name.setTextColor(0xFF8D8D8D);
				}
			}
			// The detail screen is started with request code 100, so any result comes back tagged
			// with that code.
			startActivityForResult(intent, 100);
		}
	}



	@Override
	public void onePositionClick(View view) {
		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this,
				view);
		mCopyOfThreeListContentPopuWindow
				.setParamKey("getPostCategoryForSearch");
		mCopyOfThreeListContentPopuWindow
				.setCallback(new ActCallbackListener() {

					@Override
					public void actCallback(boolean isok, Object data) {
						if (data instanceof String) {
							// The picker's data has the form "id===name", so "12===Sales" gives
							// the id "12" and the name "Sales". The split needs the separator to
							// be present, because strings[1] is read directly.
							String[] strings = ((String) data).split("===");
							String paratmpPostClassId = strings[0];
							String paramPostClassName = strings[1];
							// When either part is the clear-filter value, both are blanked, so the
							// filter is removed as a whole.
							if (isClearFilter(paratmpPostClassId)
									|| isClearFilter(paramPostClassName)) {
								paratmpPostClassId = "";
								paramPostClassName = "";
							}
							// The category name goes into pickMap under "city", and othersPickMap
							// gets the code and the name under their own keys.
							pickMap.put("city", paramPostClassName);
							othersPickMap.add("postCatgCode",paratmpPostClassId);
							othersPickMap.add("postCatg", paramPostClassName);
							 initPickString();
						}
					}
				});
		mCopyOfThreeListContentPopuWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Dismissing the popup, with or without a choice, puts the navigation tabs
						// back into their normal state.
						resetNav();
					}
				});
		mCopyOfThreeListContentPopuWindow.showBelow(view, 0, 0);
		// The picker opens with level-one entry 1 already selected.
		mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);

	}


}
