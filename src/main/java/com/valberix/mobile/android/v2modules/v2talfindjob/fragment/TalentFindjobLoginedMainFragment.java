/*
 * Shows the logged-in job-search list with four filter tabs, and a tapped row opens that post's
 * detail screen. Each tab opens a popup whose callback splits the picked string on "===". If
 * isClearFilter matches either part, code and name are both blanked. The callback then writes the
 * display name into pickMap and the code into othersPickMap, and calls initPickString. Closing any
 * popup calls resetNav. The list adapter is built once and reused, and throwResume reads its
 * checked items.
 */
package com.valberix.mobile.android.v2modules.v2talfindjob.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.adapter.MapSelectAdapter;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.common.widget.popup.SearchListPopup;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.PickPostAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.adapter.WorkExpAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.CommonPickPostFragment;

import java.util.Map;

/**
 * 人才端-找工作-已登录首页主界面
 * 
 */
public class TalentFindjobLoginedMainFragment extends CommonPickPostFragment {

	private String				searchText				= "";

	/**
	 * Created lazily in getDataAdapter and used afterwards by onItemClick and throwResume.
	 */
	private PickPostAdapter		mCommonPickPostAdapter;

	
	@Override
	protected DataListAdapter getDataAdapter() {
		// This runs before the null check, so searchType is set to "01" on every call, even when
		// the cached adapter is returned.
		mFrameActivity.storeParam("searchType","01");

		if (null == mCommonPickPostAdapter) {
			mCommonPickPostAdapter = new PickPostAdapter(this);
		}
		// This fragment is bound again as the adapter callback on every call, not only when the
		// adapter is first built.
		mCommonPickPostAdapter.setActCallback(this);
		
		return mCommonPickPostAdapter;
	}

	
	@Override
	protected int getLayout() {
		return R.layout.v2_common_four_viewpager_layout;
	}
	
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		((TextView) view.findViewById(R.id.tv_submit)).setText("立刻投递");
		view.findViewById(R.id.rl_toudi).setBackgroundResource(R.drawable.icon_liketoudi);
	}
	
	
	
	@Override
	protected int getViewId() {
		return R.id.pull_refresh_list;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The adapter index is one less than the list position, so a tap on position 3 reads
		// adapter item 2; an item that is not a Map does nothing.
		Object objItem = mCommonPickPostAdapter.getItem(arg2-1);
		
		if (objItem instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) objItem;
			String postID = DataUtils.toStr(map.get("postId"));
			Object postNameInfo = map.get("postName");
			String postName = "";
			// postName may be a styled TextViewStyle or a plain String; for any other type, or a
			// missing key, the name passed on stays empty.
			if (postNameInfo instanceof TextViewStyle) {
				TextViewStyle textObj = (TextViewStyle)postNameInfo;
				postName = textObj.getText();
			} else if (postNameInfo instanceof String) {
				postName = (String)postNameInfo;
			}
			
			String entpId = DataUtils.toStr(map.get("entpId"));
			
			// The detail screen receives the post id, the post name under the "searchText" key,
			// and the enterprise id.
			Intent intent = new Intent(mFrameActivity, HrPostDetailActivity.class);
			intent.putExtra("postId", postID);
			intent.putExtra("searchText", postName);
			intent.putExtra("entpId", entpId);
			startActivity(intent);
		}
		
	}

	
	
	

	@Override
	public String[] setDefaultTitleStrings() {
		return new String[] { "职位", "所在地", "经验" };
	}

	@Override
	public Map<String, Object> throwResume() {
		// This needs getDataAdapter to have run first, since the adapter is only created there.
		return mCommonPickPostAdapter.submitCheckedItems();
	}

	
	@Override
	public void onePositionClick(View v) {

		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
		mCopyOfThreeListContentPopuWindow.setParamKey("getPostCategoryForSearch");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object resp) {
				if (resp instanceof String) {
					String extraString = (String) resp;
					// The reply is expected as "code===name", so "A01===Sales" gives code "A01"
					// and name "Sales"; a reply without "===" has one part, and reading index 1
					// throws.
					String[] extraStrings = extraString.split("===");
					String backparamCode = extraStrings[0];
					String backparamName = extraStrings[1];

					// If either part is a clear-filter marker, both are blanked, so both maps hold
					// empty strings for this filter.
					if (isClearFilter(backparamCode) || isClearFilter(backparamName)) {
						backparamName = "";
						backparamCode = "";
					}
					
					
					pickMap.put("postCatg", backparamName);
					// The category goes into othersPickMap twice: the code under postCatgCode and
					// the name under postCatg.
					othersPickMap.putValue("postCatgCode", backparamCode);
					othersPickMap.putValue("postCatg", backparamName);
					
					// This is called only after both maps are updated, so it reads the new values.
					initPickString();					
					
				}
			}
		});
		mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// resetNav runs on every dismissal, whether or not anything was picked.
				resetNav();
			}
		});
		mCopyOfThreeListContentPopuWindow.showBelow(v,0,1);
	}

	@Override
	public void twoPositionClick(View v) {

		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
		mCopyOfThreeListContentPopuWindow.setParamKey("getAreaForSearch");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object resp) {
				if (resp instanceof String) {
					String extraString = (String) resp;
					String[] extraStrings = extraString.split("===");
					String backparamCode = extraStrings[0];
					String backparamName = extraStrings[1];

					if (isClearFilter(backparamCode) || isClearFilter(backparamName)) {
						backparamName = "";
						backparamCode = "";
					}
					
					
					// Location keeps the name in pickMap and the code in othersPickMap, both under
					// the key "city".
					pickMap.put("city", backparamName);
					othersPickMap.putValue("city", backparamCode);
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
		
		mCopyOfThreeListContentPopuWindow.showBelow(v,0,1);
		
		mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);//所在地默认选中一级列表的位置1

	}

	@Override
	public void threePositionClick(View v) {
		
		// Experience uses a plain list popup backed by WorkExpAdapter, not the picker popup.
		SearchListPopup pop = new SearchListPopup(v);
		
		final MapSelectAdapter mExperienceAdapter = new WorkExpAdapter(this);
		pop.setAdapter(mExperienceAdapter);
		
		pop.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item read is one past the tapped row, so row 0 reads item 1; an item
				// that is not a String does nothing.
				Object objItem = mExperienceAdapter.getItem(position+1);
				if (objItem instanceof String) {
					String backString = (String)objItem;
					// The order here is reversed, "name===code": for "Any===X1" the name is "Any"
					// and the code "X1".
					String[] split = backString.split("===");
					String backparamCode = split[1];
					String backparamName = split[0];
					
					
					if (isClearFilter(backparamCode) || isClearFilter(backparamName)) {
						backparamName = "";
						backparamCode = "";
					}
					
					pickMap.put("workExperience", backparamName);
					othersPickMap.putValue("workExperience", backparamCode);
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
		
		PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
		mCopyOfThreeListContentPopuWindow.setParamKey("talent_others");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean isSuccess, Object resp) {
				if (resp instanceof String) {
					String extraString = (String) resp;
					// This popup's reply has four parts, "code===name===title===titleCode"; the
					// third part becomes the key in both maps.
					String[] extraStrings = extraString.split("===");
					String backparamCode = extraStrings[0];
					String backparamName = extraStrings[1];
					String paramTitle = extraStrings[2];
					//这个东西不用
					String paramTitleCode = extraStrings[3];
					
					if (isClearFilter(backparamCode) || isClearFilter(backparamName)) {
						backparamName = "";
						backparamCode = "";
					}
					
					// Because the key comes from the reply, picks with different titles fill
					// separate entries, while a repeated title overwrites the earlier value.
					pickMap.put(paramTitle, backparamName);
					othersPickMap.putValue(paramTitle, backparamCode);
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
		mCopyOfThreeListContentPopuWindow.showBelow(v, 0 , 1);
	}

	@Override
	public void initData() {

	}
}
