/*
 * Shows one course: a WebView loads the page given by the activity's "url" param, and a
 * CourseShareHolder tied to this fragment sets up and loads the share and comment list in the same
 * layout. The course name text is filled by the plane data adapter, which builds its map from
 * params already stored on the activity rather than from a request.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.CourseShareHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程详情：课程页面（url）+ 分享与评论
 */
public class SchoolCourseDetailFragment extends BaseFrameFragment
{

	/**
	 * Created on first call of getPlaneDataAdapter and reused after that.
	 */
	private CourseDetailData dataAdapter;

	private CourseShareHolder commentHolder;

	@Override
	protected int getLayout()
	{
		return R.layout.v2_school_course_detail_layout;
	}

	@Override
	protected void initWidget(View view)
	{
		WebView webView = (WebView) view.findViewById(R.id.wv_course_detail);
		String url = getParamStringActivity("url");
		// With an empty or missing url no page is loaded and the WebView stays blank.
		if (!StringUtils.isEmpty(url))
		{
			webView.loadUrl(url);
		}
		commentHolder = new CourseShareHolder(this);
		// The holder must find its views here before loadList fills them.
		commentHolder.initWidget(view);
		commentHolder.loadList();
	}

	@Override
	public FragmentDataAdapter getPlaneDataAdapter()
	{
		if (dataAdapter == null)
		{
			dataAdapter = new CourseDetailData(this);
		}
		return dataAdapter;
	}

	/**
	 * The course data are the params SchoolCourseDetailActivity stored from its intent.
	 */
	private static class CourseDetailData extends FragmentDataAdapter
	{
		/**
		 * Every key is copied into the data map, but only courseName is bound to a view.
		 */
		private static final String[] KEYS = { "courseId", "courseName", "courseIcon", "isRegist", "args", "url" };

		CourseDetailData(Fragment fragment)
		{
			super(fragment);
		}

		@Override
		protected void prepareSource(Context context)
		{
		}

		@Override
		protected String[] getViewNames()
		{
			return new String[] { "courseName" };
		}

		@Override
		protected int[] getViewIds()
		{
			return new int[] { R.id.tv_course_name };
		}

		@Override
		protected Map<String, Object> createInitialData()
		{
			// The first data is the same param map that loadData builds.
			return loadData();
		}

		@Override
		protected Map<String, Object> loadData()
		{
			Map<String, Object> data = new HashMap<String, Object>();
			for (String key : KEYS)
			{
				data.put(key, getParamString(key));
			}
			return data;
		}
	}
}
