/*
 * Fetches a user's course records in pages of 10, always with status 0, and parses them with the
 * inherited parseList. refreshFirstPage restarts at page 1 and loadNextPage continues from the
 * shared pageNow. No response is cached.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.util.List;
import java.util.Map;

public class CourseRecordPageLoader extends CourseBaseModel
{
	public CourseRecordPageLoader(Context context)
	{
		super(context);
	}

	/**
	 * 分页码
	 */
	private int pageNow = 1;

	public List<Map<String, Object>> refreshFirstPage()
	{
		List<Map<String, Object>> courseList = null;
		pageNow = 1;
		String url = "https://app.valberix.com/mobile/mod200/school/courseRecord/listCourseRecord.do";
		String args = UrlParams.newBuilder().addParam(BaseApplication.loginAccount, BaseApplication.sessionId).addParam("pageNow", pageNow)
				.addParam("pagePerRow", "10").addParam("status", "0").toString();
		String json = HttpUtil.request(url, args);
		if (!StringUtils.isEmpty(json))
		{
			// Here and in loadNextPage, the counter moves on for any non-empty response before
			// parsing. A response that parseList turns into null still advances the page, so
			// pageNow 2 becomes 3 even when null is returned.
			pageNow++;
			courseList = this.parseList(json);
		}
		return courseList;
	}

	public List<Map<String, Object>> loadNextPage()
	{
		List<Map<String, Object>> courseList = null;
		String url = "https://app.valberix.com/mobile/mod200/school/courseRecord/listCourseRecord.do";
		String args = UrlParams.newBuilder().addParam(BaseApplication.loginAccount, BaseApplication.sessionId).addParam("pageNow", pageNow)
				.addParam("pagePerRow", "10").addParam("status", "0").toString();
		String json = HttpUtil.request(url, args);
		if (!StringUtils.isEmpty(json))
		{
			pageNow++;
			courseList = this.parseList(json);
		}
		return courseList;
	}
}
