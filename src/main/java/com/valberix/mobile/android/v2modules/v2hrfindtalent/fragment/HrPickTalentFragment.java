/*
 * Filters a talent list by location, work nature, experience and a fourth picker, and opens the
 * résumé detail for a tapped row. Each picker writes a pair into two maps: pickMap gets the text
 * that choiceItemText shows on the tabs, and othersPickMap gets the other half of the pair; then
 * initPickString is called. initData seeds both maps from the hosting activity's intent extras,
 * and it runs again after the pick maps are cleared. The list adapter is built once in
 * getDataAdapter and reused by the click and submit paths, and optionSuccess reports the submit
 * result in a toast.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.readed.HrReadedStore;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.common.widget.popup.SearchListPopup;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.FindTalentListPresenter;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.WorkExpAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.WorkNatureAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.CommonPickPostFragment;

import java.util.Map;

/**
 * 刷选人才 fragment
 */
public class HrPickTalentFragment extends CommonPickPostFragment {

	/**
	 * Built lazily in getDataAdapter and then reused; onItemClick and throwResume read it
	 * directly, so both depend on getDataAdapter having run first.
	 */
	private FindTalentListPresenter mHrFindTalentLoginedMainAdapter;// adpater

	// 存储已读状态的dao
	private HrReadedStore dao;

	@Override
	public String[] setDefaultTitleStrings() {
		// Three titles, in the same order as the three slots returned by choiceItemText: city,
		// work nature, experience.
		return new String[] {"所在地", "类型", "经验" };
	}

	@Override
	protected boolean pickText(String key) {
		// Returns false only for the postCatg key, which initData puts into pickMap from the
		// intent rather than from a picker.
		return !key.equals("postCatg");
	}


	@Override
	protected void afterClearPickMap() {
		// Reseeds from the intent after a clear, so the category, search text and work nature
		// passed in by the activity are kept.
		initData();
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		if (mHrFindTalentLoginedMainAdapter == null) {
			mHrFindTalentLoginedMainAdapter = new FindTalentListPresenter(this);
		}
		// The callback is set on every call, not only when the adapter is first created.
		mHrFindTalentLoginedMainAdapter.setActCallback(this);

		return mHrFindTalentLoginedMainAdapter;
	}

	@Override
	protected int getLayout() {
		return R.layout.v2_common_four_viewpager_layout_no_title;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// 底部按钮显示文字
		((TextView) parentView.findViewById(R.id.tv_submit)).setText("加入初选");
		// 设置投递icon
		parentView.findViewById(R.id.rl_toudi).setBackgroundResource(R.drawable.icon_chuxuan);
	}

	@Override
	protected int getViewId() {
		// 人才刷选
		return R.id.pull_refresh_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The clicked position is shifted down by one before the lookup, so list position 1 reads
		// adapter row 0.
		String talId = DataUtils.toStr(getadApterData(position - 1, "talId", mHrFindTalentLoginedMainAdapter));
		String userName = DataUtils.toStr(getadApterData(position - 1, "userName", mHrFindTalentLoginedMainAdapter));
		String resumeId = DataUtils.toStr(getadApterData(position - 1, "resumeId", mHrFindTalentLoginedMainAdapter));
		Intent intent = new Intent(mFrameActivity, HrSeeTalentResumeDetailActivity.class);
		intent.putExtra("talId", talId);
		intent.putExtra("resumeId", resumeId);
		intent.putExtra("userName", userName);
		startActivityForResult(intent, 100);

		// The read-state store is created on the first click and kept for later clicks.
		if (dao == null) {
			dao = new HrReadedStore(mFrameActivity);
		}
		// 有效的数据才标记为已读
		if (!StringUtils.isEmpty(talId)) {
			// The title is greyed at once so the row looks read without reloading the list; the
			// row layout may not contain this view, hence the null check.
			TextView tv_post_name = (TextView) v.findViewById(R.id.tv_post_name);
			if (tv_post_name != null) {
				tv_post_name.setTextColor(0xff8d8d8d);
			}
			// The read mark is stored under the store's own read type, keyed by talId.
			dao.insertReaded(dao.getReadedType(), talId);
		}
	}

	/**
	 * 初始化数据 从热搜界面传过来的
	 */
	@Override
	public void initData() {

		Intent intent = mFrameActivity.getIntent();
		// 选项卡
		String postCatg = intent.getStringExtra("postCatg");
		String postCatgCode = intent.getStringExtra("postCatgCode");
		// 热搜文字
		String searchText = intent.getStringExtra("searchStr");
		// An "all" choice (全部) is replaced by an empty string, the same value the pickers store
		// when a filter is cleared.
		if ("全部".equals(postCatg)) {
			postCatg = "";
		}
		if ("全部".equals(postCatgCode)) {
			postCatgCode = "";
		}
		if ("全部".equals(searchText)) {
			searchText = "";
		}
		// 选项卡
		pickMap.put("postCatg", postCatg);
		othersPickMap.put("searchText", searchText);
		othersPickMap.put("postCatg", postCatg);
		othersPickMap.put("postCatgCode", postCatgCode);
		// 获取从activity传过来的筛选信息
		String natureWork = getParamStringActivity("natureWork");
		String workNature = getParamStringActivity("workNature");
		if (!StringUtils.isEmpty(workNature)) {
			pickMap.put("workNature", workNature);
		}
		if (!StringUtils.isEmpty(natureWork)) {
			othersPickMap.put("workNature", natureWork);
		}
	}

	@Override
	public Map<String, Object> throwResume() {
		// Returns the adapter's checked rows for the "add to shortlist" action.
		return mHrFindTalentLoginedMainAdapter.submitCheckedItems();
	}

	/**
	 * 选择item的文字展示
	 */
	@Override
	protected String[] choiceItemText() {
		String[] threeText = null;
		// Falls back to the base titles only when pickMap is null; otherwise a key that was never
		// picked yields a null slot.
		if (pickMap != null) {
			String two = pickMap.get("city");
			String three = pickMap.get("workNature");
			String four = pickMap.get("workExperience");
			// For example, city "A" with no other picks gives {"A", null, null}.
			threeText = new String[] { two, three, four };
		} else {
			threeText = super.choiceItemText();
		}
		return threeText;
	}

	/**
	 * 加入初选
	 */
	@Override
	public void optionSuccess(boolean isSuccess, String message) {
		String msg = "";
		// On success a fixed message points to résumé management; on failure the message passed in
		// is shown unchanged.
		if (isSuccess) {
			msg = "加入初选成功，在“我-简历管理”里查看";
		} else {
			msg = message;
		}
		ToastUtil.show(mFrameActivity, msg, 0);
	}

	/**
	 * 所在地(地区)
	 */
	@Override
	public void onePositionClick(View parent) {

		final PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, parent);
		// The popup is told to use the "getAreaForSearch" key.
		mCopyOfThreeListContentPopuWindow.setParamKey("getAreaForSearch");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object object) {
				if (object instanceof String) {
					// The result is "key===value": index 0 goes to othersPickMap and index 1 to
					// pickMap, so "A===B" sets city to B in pickMap and to A in othersPickMap. If
					// either half is a clear marker, both are set to "".
					String[] splitResult = ((String) object).split("===");
					String subkey = splitResult[0];
					String subvalue = splitResult[1];
					if (isClearFilter(subkey) || isClearFilter(subvalue)) {
						subkey = "";
						subvalue = "";
					}
					pickMap.put("city", subvalue);
					othersPickMap.put("city", subkey);
					initPickString();
				}
			}
		});
		mCopyOfThreeListContentPopuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// The nav is reset on every dismiss, whether or not an item was picked.
				resetNav();
			}
		});
		mCopyOfThreeListContentPopuWindow.showBelow(parent, 0, 1);
		// Level-one entry 1 is selected right after the popup is shown.
		mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);
	}

	/**
	 * 就业性质
	 */
	@Override
	public void twoPositionClick(View parent) {
		SearchListPopup pop = new SearchListPopup(parent);
		final MapSelectAdapter mExperienceAdapter = new WorkNatureAdapter(this);
		pop.setAdapter(mExperienceAdapter);

		pop.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int mPopwindowSelectAt, long id) {
				// Popup rows are offset by one against the adapter, so popup row 0 reads adapter
				// item 1.
				final Object element = mExperienceAdapter.getItem(mPopwindowSelectAt + 1);
				// 就业性质
				if (element instanceof String) {
					// The halves are the other way round from the location picker: for "X===Y",
					// pickMap gets workNature X and othersPickMap gets Y.
					String[] positionStrs = ((String) element).split("===");
					String subkey = positionStrs[1];
					String subvalue = positionStrs[0];
					if (isClearFilter(subkey) || isClearFilter(subvalue)) {
						subkey = "";
						subvalue = "";
					}
					pickMap.put("workNature", subvalue);
					othersPickMap.put("workNature", subkey);
					initPickString();
				}
			}
		});
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();

			}
		});
		pop.showBelow(parent);
	}

	/**
	 * 工作经验
	 */
	@Override
	public void threePositionClick(View parent) {
		SearchListPopup pop = new SearchListPopup(parent);
		final MapSelectAdapter mExperienceAdapter = new WorkExpAdapter(this);
		pop.setAdapter(mExperienceAdapter);

		pop.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int mPopwindowSelectAt, long id) {
				// Same one-row offset and "value===key" order as the work-nature popup, written
				// under workExperience.
				final Object element = mExperienceAdapter.getItem(mPopwindowSelectAt + 1);
				// 工作经验
				if (element instanceof String) {
					String[] positionStrs = ((String) element).split("===");
					String subkey = positionStrs[1];
					String subvalue = positionStrs[0];
					if (isClearFilter(subkey) || isClearFilter(subvalue)) {
						subkey = "";
						subvalue = "";
					}
					pickMap.put("workExperience", subvalue);
					othersPickMap.put("workExperience", subkey);
					initPickString();
				}
			}
		});
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();

			}
		});
		pop.showBelow(parent);
	}

	@Override
	public void fourPositiionClick(View parent) {

		final PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, parent);
		// The popup is told to use the "hr_others_pick" key.
		mCopyOfThreeListContentPopuWindow.setParamKey("hr_others_pick");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object object) {
				if (object instanceof String) {
					// The result has four parts, "subkey===subvalue===parentkey===parentvalue",
					// and parentkey chooses the map entry, so this picker can set any filter. For
					// example, "k===v===pk===pv" puts pk=v into pickMap and pk=k into
					// othersPickMap.
					String[] splitResult = ((String) object).split("===");
					String subkey = splitResult[0];
					String subvalue = splitResult[1];
					String parentkey = splitResult[2];
					String parentvalue = splitResult[3];
					if (isClearFilter(subkey) || isClearFilter(subvalue)) {
						subvalue = "";
						subkey = "";
					}
					pickMap.put(parentkey, subvalue);
					othersPickMap.put(parentkey, subkey);
					initPickString();
				}
			}
		});
		mCopyOfThreeListContentPopuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				resetNav();
			}
		});
		mCopyOfThreeListContentPopuWindow.showBelow(parent, 0, 1);
	}

	@Override
	protected Integer getNullDisplayImageResource() {
		// Image and text shown when the filtered list has no rows.
		return R.drawable.null_data_image;
	}

	@Override
	protected String getNullTextview() {
		return "还没有找到结果,更换条件再试一次吧!";
	}

}
