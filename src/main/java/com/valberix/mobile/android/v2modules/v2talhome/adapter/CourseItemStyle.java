/*
 * Describes one campus course row: it inflates the course item layout and puts courseIcon into the
 * cover image and courseName into the title. These are the two keys TalentHomeParser.parseCourses
 * writes; courseId is also in each map, but this style does not bind it.
 */
package com.valberix.mobile.android.v2modules.v2talhome.adapter;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * List ListView项渲染类 - 校园课程
 * 
 */
public class CourseItemStyle extends StyleListAdapter {

	public CourseItemStyle(StyleList listView) {
		super(listView);
	}

	@Override
	protected String[] fetchFromKeys() {
		return new String[]{"courseIcon", "courseName"};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[]{R.id.iv_course_cover, R.id.tv_course_title};
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_home_school_course_item;
	}

	@Override
	protected void onItemViewBound(int position, View item) {
	}
}
