/*
 * Shows a filterable list of job posts for a talent search and opens a post's detail screen when a
 * row is tapped. It fills the inherited pickMap and othersPickMap from the launching intent. Each
 * filter popup writes the chosen entry into both maps: pickMap gets the display text and
 * othersPickMap gets the code, except that the work-type and experience popups split their entries
 * in the opposite order from the area popup. initPickString then applies the change. A detail
 * screen that returns code 102 makes this screen finish and return the same code.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.common.readed.TalentReadedStore;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.common.widget.popup.SearchListPopup;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.PostListAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.WorkExpAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.WorkNatureAdapter;

import java.util.Map;

public class TalentPickJobFragment extends CommonPickPostFragment {

	/**
	 * Created on the first row tap and kept for later taps; it records which posts have been
	 * opened.
	 */
	private TalentReadedStore dao;
	private String searchText = "";
	/**
	 * Built lazily by getDataAdapter; throwResume and onItemClick use it, so they need
	 * getDataAdapter to have run first.
	 */
	private PostListAdapter mCommonPickPostAdapter;

	@Override
	protected DataListAdapter getDataAdapter() {
		// Only the first call builds the adapter; every call sets the callback again on the same
		// instance.
		if (mCommonPickPostAdapter == null) {
			mCommonPickPostAdapter = new PostListAdapter(this);
		}
		mCommonPickPostAdapter.setActCallback(this);
		return mCommonPickPostAdapter;
	}

	@Override
	protected boolean pickText(String key) {
		// Returns false only for the postCatg key and true for every other key; initData puts the
		// search text under that key in pickMap.
		return !key.equals("postCatg");
	}

	@Override
	protected void afterClearPickMap() {
		initData();
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		((TextView) view.findViewById(R.id.tv_submit)).setText("投递简历");
		view.findViewById(R.id.rl_toudi).setBackgroundResource(R.drawable.send_2x);
	}

	@Override
	protected String[] choiceItemText() {
		String[] objects;
		// When pickMap exists, the three entries follow the order of setDefaultTitleStrings
		// (place, type, experience); an entry is null if that filter was never set.
		if (pickMap != null) {
			String city = pickMap.get("city");
			String workNature = pickMap.get("workNature");
			String workExperience = pickMap.get("workExperience");
			objects = new String[] { city, workNature, workExperience };
		} else {
			objects = super.choiceItemText();
		}
		return objects;
	}

	@Override
	protected int getViewId() {
		return R.id.pull_refresh_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// The tapped position is shifted down by one before reading the adapter, so position 1
		// reads adapter item 0.
		Object item = mCommonPickPostAdapter.getItem(position - 1);
		if (item instanceof Map<?, ?>) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) item;
			String postId = (String) map.get("postId");
			String searchText = "";
			Object obj = map.get("postName");

			// The post name may be a styled TextViewStyle or a plain String; any other type leaves
			// the extra as an empty string.
			if (obj instanceof TextViewStyle) {
				TextViewStyle data = (TextViewStyle) obj;
				searchText = data.getText();
			} else if (obj instanceof String) {
				searchText = (String) obj;
			}
			String entpId = DataUtils.toStr(map.get("entpId"));
			Intent intent = new Intent(mFrameActivity, HrPostDetailActivity.class);
			intent.putExtra("postId", postId);
			intent.putExtra("searchText", searchText);
			intent.putExtra("entpId", entpId);
			// Request code 100 is the one onActivityResult checks.
			startActivityForResult(intent, 100);
			if (dao == null)
				dao = new TalentReadedStore(mFrameActivity);
			// A post is greyed and stored as read only when it has a non-empty id.
			if (!StringUtils.isEmpty(postId)) {
				TextView tv_post_name = ((TextView) v.findViewById(R.id.tv_post_name));
				if (tv_post_name != null)
					tv_post_name.setTextColor(Color.parseColor("#8d8d8d"));
				dao.insertReaded(dao.getReadedType(), postId);
			}
		}
	}

	@Override
	public void initData() {
		Intent intent = mFrameActivity.getIntent();
		// Values of "全部" are turned into empty strings before they are stored, so that marker is
		// never sent as a filter.
		searchText = intent.getStringExtra("searchStr");
		String navType = intent.getStringExtra("navType");
		String title = intent.getStringExtra("title");
		if (!StringUtils.isEmpty(title))
			mFrameActivity.setTitle(title);
		else
			mFrameActivity.setTitle(searchText);
		String postCatg = intent.getStringExtra("postCatg");
		String postCatgCode = intent.getStringExtra("postCatgCode");
		if ("全部".equals(postCatg))
			postCatg = "";
		if ("全部".equals(postCatgCode))
			postCatgCode = "";
		if ("全部".equals(searchText))
			searchText = "";
		mFrameActivity.storeParam("searchText", searchText);
		othersPickMap.put("searchText", searchText);
		othersPickMap.put("navType", navType);
		// The search text, not postCatg, is what pickMap shows under the postCatg key; the
		// category name and code go only into othersPickMap, and only when non-empty.
		pickMap.put("postCatg", searchText);
		if (!StringUtils.isEmpty(postCatgCode))
			othersPickMap.put("postCatgCode", postCatgCode);
		if (!StringUtils.isEmpty(postCatg))
			othersPickMap.put("postCatg", postCatg);
		// natureWork is stored as the code in othersPickMap, while workNature is stored as the
		// display text in pickMap.
		String natureWork = getParamStringActivity("natureWork");
		String workNature = getParamStringActivity("workNature");
		if (!StringUtils.isEmpty(workNature))
			pickMap.put("workNature", workNature);
		if (!StringUtils.isEmpty(natureWork))
			othersPickMap.put("workNature", natureWork);
	}

	@Override
	public String[] setDefaultTitleStrings() {
		String[] str = { "所在地", "类型", "经验" };
		return str;
	}

	/**
	 * Result code that a detail screen returns to ask this screen to close as well.
	 */
	private int to_find_job = 102;

	@Override
	public void optionSuccess(boolean isSuccess, String msg) {
		// On success the given message is replaced by a fixed notice; on failure the given message
		// is shown unchanged.
		if (isSuccess)
			msg = "投递成功，7天之内不可重复投递!";
		ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onePositionClick(View v) {
		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this,
				v);
		mCopyOfThreeListContentPopuWindow.setParamKey("getAreaForSearch");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {

			@Override
			public void actCallback(boolean isSuccess, Object data) {
				if (data instanceof String) {
					// The area entry reads "key===value": for "a===b", othersPickMap gets city "a"
					// and pickMap gets "b". If isClearFilter matches either part, both maps get
					// empty strings.
					String[] keyvalue = ((String) data).split("===");
					String areakey = keyvalue[0];
					String areavalue = keyvalue[1];
					if (isClearFilter(areakey) || isClearFilter(areavalue)) {
						areakey = "";
						areavalue = "";
					}
					pickMap.put("city", areavalue);
					othersPickMap.put("city", areakey);
					initPickString();
				}
			}
		});
		mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();
			}
		});
		mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 0);
		// Picks the first-level row at index 1 after the popup has been shown.
		mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);
	}

	@Override
	public void twoPositionClick(View v) {
		SearchListPopup pop = new SearchListPopup(v);
		final MapSelectAdapter mExperienceAdapter = new WorkNatureAdapter(this);
		pop.setAdapter(mExperienceAdapter);
		pop.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is shifted up by one, so position 0 reads adapter item 1.
				Object item = mExperienceAdapter.getItem(position + 1);
				if (item instanceof String) {
					String positionStr = (String) item;
					// Here the order is "value===key": for "a===b", pickMap gets "a" and
					// othersPickMap gets "b". This is the reverse of the area popup.
					String[] positionStrs = positionStr.split("===");
					String typekey = positionStrs[1];
					String typevalue = positionStrs[0];
					if (isClearFilter(typekey) || isClearFilter(typevalue)) {
						typekey = "";
						typevalue = "";
					}
					pickMap.put("workNature", typevalue);
					othersPickMap.put("workNature", typekey);
					initPickString();
				}
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();
			}
		});
		pop.showBelow(v);
	}

	@Override
	public void threePositionClick(View v) {
		SearchListPopup pop = new SearchListPopup(v);
		final MapSelectAdapter experienceAdapter = new WorkExpAdapter(this);
		pop.setAdapter(experienceAdapter);
		pop.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same shift and same value-first split as the work-type popup, stored under
				// workExperience.
				Object item = experienceAdapter.getItem(position + 1);
				if (item instanceof String) {
					String positionStr = (String) item;
					String[] positionStrs = positionStr.split("===");
					String experiencekey = positionStrs[1];
					String experiencevalue = positionStrs[0];
					if (isClearFilter(experiencekey) || isClearFilter(experiencevalue)) {
						experiencekey = "";
						experiencevalue = "";
					}
					pickMap.put("workExperience", experiencevalue);
					othersPickMap.put("workExperience", experiencekey);
					initPickString();
				}
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();
			}
		});
		pop.showBelow(v);
	}

	@Override
	public void fourPositiionClick(View v) {
		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this,
				v);
		mCopyOfThreeListContentPopuWindow.setParamKey("talent_others_forsearch");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object data) {
				if (data instanceof String) {
					// The entry needs at least four parts, and part 2 names the map key to write.
					// For "k===v===city===x", othersPickMap gets city="k" and pickMap gets
					// city="v".
					String[] keyvalue = ((String) data).split("===");
					String nextkey = keyvalue[0];
					String nextvalue = keyvalue[1];
					String firstkey = keyvalue[2];
					String filtername = keyvalue[3];
					if (isClearFilter(nextkey) ||
							isClearFilter(nextvalue)) {
						nextkey = "";
						nextvalue = "";
					}
					pickMap.put(firstkey, nextvalue);
					othersPickMap.put(firstkey, nextkey);
					initPickString();
				}
			}
		});
		mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();
			}
		});
		mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 10);
	}

	@Override
	public Map<String, Object> throwResume() {
		// Hands the adapter's checked posts to the caller.
		return mCommonPickPostAdapter.submitCheckedItems();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a detail screen started from onItemClick (request 100) that returns 102 closes this
		// activity, passing 102 on to its own caller.
		if (requestCode == 100 && resultCode == to_find_job) {
			mFrameActivity.setResult(to_find_job);
			mFrameActivity.finish();
		}
	}
	@Override
	protected Integer getNullDisplayImageResource(){
		return R.drawable.null_data_image;
	}
	@Override
	protected String getNullTextview(){
		return "没有找到结果,更换条件重试一次吧";
	}
}
