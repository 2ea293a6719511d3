/*
 * Job picker fragment with three filter tabs: position, location and experience. pickText rejects
 * the workNature tag, and choiceItemText reads the three labels from pickMap. The first tab opens
 * a post-category popup; its choice is written into pickMap and othersPickMap, then initPickString
 * refreshes the labels. The second tab reuses the parent's first-tab handler.
 */
package com.valberix.mobile.android.v3modules.v3talentsearchjob.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.TalentPickJobFragment;

/**
 * 找工作页面Fragment[无工作类型]
 */
public class TalentPickJobNoTypeFragment extends TalentPickJobFragment{
	
	@Override
	public String[] setDefaultTitleStrings() {
		return new String[] { "职位", "所在地", "经验" };
	}
	
	@Override
	protected boolean pickText(String pickTextTag) {
		// Every tag other than workNature can be picked.
		return !pickTextTag.equals("workNature");
	}
	
	@Override
	protected String[] choiceItemText() {
		String[] temptext;
		// The order postCatg, city, workExperience matches the titles, and a key missing from
		// pickMap gives a null entry.
		if(pickMap!=null){
			String postCatg = pickMap.get("postCatg");
			String city = pickMap.get("city");
			String workExperience = pickMap.get("workExperience");
			temptext = new String[]{postCatg,city,workExperience};
		}else{
			temptext = super.choiceItemText();
		}
		return temptext;
	}
	
	@Override
	public void judgePickIsEmpty() {
		super.judgePickIsEmpty();
	}
	
	/**
	 * 一级图标点击事件[职位]
	 */
	@Override
	public void onePositionClick(View v) {
		final PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
		mCopyOfThreeListContentPopuWindow.setParamKey("getPostCategoryForSearch");
		mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
			@Override
			public void actCallback(boolean success,Object data) {
				if(data instanceof String){
					// data has the form "code===name"
					String[] ids = ((String)data).split("===");
					String id = ids[0];
					String name = ids[1];
					// If either the code or the name is the clear-filter entry, both are emptied,
					// which removes the category filter.
					if(isClearFilter(id) || isClearFilter(name)){
						id = "";
						name = "";
					}
					// pickMap gets only the shown name, while othersPickMap keeps both the code
					// under postCatgCode and the name.
					pickMap.put("postCatg", name);
					othersPickMap.putValue("postCatgCode", id);
					othersPickMap.putValue("postCatg", name);
					initPickString();
				}
			}
		});
		mCopyOfThreeListContentPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() { resetNav(); }
		});
		mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 0);
		// Level-one index 1 is selected after showBelow, so the popup is already on screen.
		mCopyOfThreeListContentPopuWindow.selectLevelOneAt(1);
	}
	
	@Override
	public void twoPositionClick(View v) {
		super.onePositionClick(v);
	}
}
