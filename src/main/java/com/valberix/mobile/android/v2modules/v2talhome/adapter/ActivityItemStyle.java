/*
 * Describes how one campus activity row is drawn in a StyleList: which layout to inflate and which
 * map keys fill which views. The keys are the ones TalentHomeParser.parseActivities writes, so
 * renaming a key means changing it in both places.
 */
package com.valberix.mobile.android.v2modules.v2talhome.adapter;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * List ListView项渲染类 - 校园活动
 * 
 */
public class ActivityItemStyle extends StyleListAdapter {

	public ActivityItemStyle(StyleList listView) {
		super(listView);
	}

	@Override
	protected String[] fetchFromKeys() {
		// There are nine keys and nine view ids in the same order, so activityName sits beside
		// tv_activity_title; headPic1 to headPic5 hold Integer values, which may be null.
		return new String[]{"activityIcon", "activityName", "startTime", "endTime", "headPic1", "headPic2", 
				"headPic3", "headPic4", "headPic5"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{R.id.iv_activity_cover, R.id.tv_activity_title, 
				R.id.tv_activity_starttime, R.id.tv_activity_endtime, 
				R.id.tv_activity_photo1, R.id.tv_activity_photo2, R.id.tv_activity_photo3, 
				R.id.tv_activity_photo4, R.id.tv_activity_photo5};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_home_school_activity_item;
	}

	@Override
	protected void onItemViewBound(int position, View item) {
	}
}
