/*
 * Pull-to-refresh list of courses whose data comes from a CourseListPresenter created on first
 * use. An empty result shows the null-data image and text. A tap looks up that row's item and
 * opens the course detail through SchoolDetailLauncher, passing 1 as its last argument.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2school.base.CourseListPresenter;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;

/**
 * 课程中心列表（学校首页第二个标签）
 */
public class SchoolCourseMainFragment extends PullRefreshFragment
{

	private CourseListPresenter dataAdapter;

	@Override
	protected int getLayout()
	{
		return R.layout.v2_school_main_pulltorefresh_list_layout;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// The same presenter later serves onItemClick, so item positions match what is shown.
		if(dataAdapter == null){
			dataAdapter = new CourseListPresenter(this);
		}
		return dataAdapter;
	}

	@Override
	protected Integer getNullDisplayImageResource()
	{
		return R.drawable.null_data_image;
	}

	@Override
	protected String getNullTextview()
	{
		return "暂无课程内容";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Without an adapter a tap does nothing.
		if(dataAdapter != null){
			// The first list row is the pull-to-refresh header, not an adapter item.
			Object data = dataAdapter.getItem(position - 1);
			SchoolDetailLauncher.openCourseDetail(mFrameActivity, data, 1);
		}
	}

	/**
	 * Left empty because the list adapter is supplied by getDataAdapter.
	 */
	@Override
	protected void initDataAdapter()
	{

	}
}
