/*
 * Shows nearby talent resumes as a filtered list on top of HrPickTalentFragment, backed by a
 * NearbyResumeListPresenter adapter. The location that the hosting activity stored is read in
 * initData and handed to PostNearByTalentActivity when toolbar option 5 is clicked. A row click
 * reads talId, userName and resumeId from the adapter and opens the resume detail screen for a
 * result. The post filter tab opens a PostPickerPopup whose choice rewrites the shared pick maps.
 */
package com.valberix.mobile.android.v3modules.hrnearbyresume.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.PostNearByTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrPickTalentFragment;
import com.valberix.mobile.android.v3modules.hrnearbyresume.presenter.NearbyResumeListPresenter;

import java.util.List;
import java.util.Map;

public class HrNearbyResumeListFragment extends HrPickTalentFragment {

	/**
	 * Created lazily in getDataAdapter; throwResume and onItemClick read it directly.
	 */
	private NearbyResumeListPresenter mnearbyresumeadapter;
	private List<Map<String, Object>> listMap;

	@Override
	public String[] setDefaultTitleStrings() {
		// Default captions for the three filter tabs.
		return new String[] { "职位", "类型", "经验" };
	}

	@Override
	protected boolean pickText(String choose) {
		// Accepts every pick choice unconditionally.
		return true;
	}

	@Override
	public int getnearby() {

		return 1;
	}

	@Override
	public void initData() {
		super.initData();
				
		// Read once here; the listener below forwards this snapshot, so a location stored later is
		// not seen.
		final String CurrentLocation = getParamStringActivity("CurrentLocation");
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener(){
			@Override
			public void onOption5Click(View v) {	
				Intent intent = new Intent(mFrameActivity,PostNearByTalentActivity.class);
				intent.putExtra("CurrentLocation", CurrentLocation);
				startActivity(intent);
				
			}
			
		});
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// Creates the presenter only once, but re-registers this fragment as its callback on every
		// call.
		if(mnearbyresumeadapter == null) {
			mnearbyresumeadapter =  new NearbyResumeListPresenter(this);
		}
		mnearbyresumeadapter.setActCallback(this);
		return mnearbyresumeadapter;
	}

	@Override
	public Map<String, Object> throwResume() {
		return mnearbyresumeadapter.submitCheckedItems();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int id, long arg3) {
		// The clicked position is shifted down by one before lookup, so position 1 reads data row
		// 0.
		String talId = DataUtils.toStr(getadApterData(id - 1,
				"talId", mnearbyresumeadapter));
		String userName = DataUtils.toStr(getadApterData(id - 1,
				"userName", mnearbyresumeadapter));
		String resumeId = DataUtils.toStr(getadApterData(id - 1,
				"resumeId", mnearbyresumeadapter));
		mFrameActivity.storeParam("resumeId", resumeId);
		Intent intent = new Intent(mFrameActivity,
				HrSeeTalentResumeDetailActivity.class);
		intent.putExtra("talId", talId);
		intent.putExtra("userName", userName);
		intent.putExtra("resumeId", resumeId);
		// Only rows with a non-empty talId get their post-name text recoloured; the detail screen
		// opens either way, with request code 100.
		if (!StringUtils.isEmpty(talId)) {

			TextView tv_post_name = (TextView) view
					.findViewById(R.id.tv_post_name);
			if (null != tv_post_name) {
				tv_post_name.setTextColor(-7500403);
			}
		}
		startActivityForResult(intent, 100);
	}

	@Override
	public void onePositionClick(View TabView) {
		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(
				this, TabView);

		// 注册callback
		mCopyOfThreeListContentPopuWindow
				.setParamKey("getPostCategoryForSearch");
		mCopyOfThreeListContentPopuWindow
				.setCallback(new ActCallbackListener() {
					@Override
					public void actCallback(boolean isSuccess,
							Object resultData) {

						if (resultData instanceof String) {
							// The popup result is split on "===": the first half is stored as
							// postCatgCode and the second as postCatg, e.g. "A===B" gives "A" and
							// "B"; if either half is a clear-filter value, both become empty.
							String[] tempArray = ((String) resultData)
									.split("===");
							String compPick = tempArray[0];
							String othersPick = tempArray[1];
							if (isClearFilter(compPick)
									|| isClearFilter(othersPick)) {
								compPick = "";
								othersPick = "";
							}

							pickMap.put("postCatg", othersPick);
							othersPickMap.putParam("postCatgCode", compPick);
							othersPickMap.putParam("postCatg", othersPick);

							initPickString();			
						}

					}
				});

		mCopyOfThreeListContentPopuWindow.setDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Calls resetNav whenever the popup is dismissed, with or without a choice.
				resetNav();
			}
		});

		mCopyOfThreeListContentPopuWindow.showBelow(TabView, 0, 0);
		// The popup is shown first, and only then is its first-level entry at index 1 selected.
		mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);

	}

}
