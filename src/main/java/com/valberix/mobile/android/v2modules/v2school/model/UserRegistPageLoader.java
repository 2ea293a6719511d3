/*
 * Uses the same paging scheme as the activity loader, but against the registration list and with
 * the inherited parseList. refreshFirstPage resets to page 1, caches the raw first-page text per
 * user and advances pageNow. loadNextPage advances it only when parsing yields a list, and
 * getCachedList reads the cache.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.util.List;
import java.util.Map;

public class UserRegistPageLoader extends ActivityListBaseModel
{
	public UserRegistPageLoader(Context context)
	{
		super(context);
	}

	private int pageNow = 1;

	public List<Map<String, Object>> getCachedList()
	{
		// The key uses the current pageNow, so it matches the stored page-1 key only before a
		// successful refresh. There is no empty check, so whatever is read goes straight to
		// parseList.
		String localKey = this.getLocalKey("getFreshData", new String[] { pageNow + "" });
		String json = getFromLocalWithUserFlag(localKey);
		List<Map<String, Object>> activityList = this.parseList(json);
		return activityList;
	}

	public List<Map<String, Object>> refreshFirstPage()
	{
		List<Map<String, Object>> activityList = null;
		this.pageNow = 1;
		String url = "https://app.valberix.com/mobile/mod200/school/userRegistList.do";
		String args = UrlParams.newBuilder().addParam(BaseApplication.loginAccount, BaseApplication.sessionId).addParam("pageNow", this.pageNow)
				.addParam("pagePerRow", "10").toString();
		String json = HttpUtil.request(url, args);
		if (!StringUtils.isEmpty(json))
		{
			String localKey = this.getLocalKey("getFreshData", new String[] { pageNow + "" });
			this.storeToLocalWithUserFlag(localKey, json);
			// The counter is incremented before parsing, so a stored first page that parses to
			// null still leaves pageNow at 2.
			this.pageNow++;
			activityList = this.parseList(json);
		}
		return activityList;
	}

	public List<Map<String, Object>> loadNextPage()
	{
		List<Map<String, Object>> activityList = null;
		String url = "https://app.valberix.com/mobile/mod200/school/userRegistList.do";
		String args = UrlParams.newBuilder().addParam(BaseApplication.loginAccount, BaseApplication.sessionId).addParam("pageNow", this.pageNow)
				.addParam("pagePerRow", "10").toString();
		String json = HttpUtil.request(url, args);
		if (!StringUtils.isEmpty(json))
		{
			activityList = this.parseList(json);
			if (activityList != null)
			{
				this.pageNow++;
			}
		}
		return activityList;
	}

}
