/*
 * Lists saved courses in a pull-to-refresh list backed by a CourseListAdapter built on first
 * request. Tapping a row opens that course's detail page through SchoolDetailLauncher, and an
 * empty list shows a placeholder image with text.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v2modules.v2school.base.CourseListAdapter;

/**
 * 
 * @ClassName MySchoolCourseFragment
 * @Description 课程收藏列表
 */
public class MySchoolCourseFragment extends PullRefreshFragment   {
	private CourseListAdapter dataAdapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks that arrive before getDataAdapter has built the adapter are ignored. Otherwise
		// position 1 maps to adapter item 0 before the course is opened.
		if (dataAdapter!=null) {
			Object data = dataAdapter.getItem(position-1); 
			SchoolDetailLauncher.openCourseDetail(mFrameActivity, data,1);
		}
	}
	
	@Override
	protected DataListAdapter getDataAdapter() {
		if(dataAdapter == null) {
			dataAdapter = new CourseListAdapter(this);
		}
		return dataAdapter;
	}
	@Override
	protected Integer getNullDisplayImageResource() {
		return R.drawable.null_data_image;
	}
	
	@Override
	protected String getNullTextview() {
		return "暂无椅子学院课程收藏记录";
	}
	
}
