/*
 * Feeds the list adapter with job rows for one navigation entry and pulls pages through a
 * NavActionJobApi created once in initContext. Both fetch methods read the navActionUri parameter
 * again on each call. The first load restarts paging and each later load asks for the next page.
 */
package com.valberix.mobile.android.modules.tfindjob.loader;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.tfindjob.api.NavActionJobApi;

import java.util.List;
import java.util.Map;

public class NavActionJobLoader extends DataListAdapter {
	private String navActionUri = "";
	private NavActionJobApi navApi;

	public NavActionJobLoader(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Keys and view ids pair by position: videoCover goes to the video cover view, ivImage
		// goes to the image view, and so on down to salary.
		return new String[] { "videoCover","ivImage","postName", "exper", "worktime","salary"  };
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.job_item_video_cover, R.id.job_item_iv_image, R.id.job_item_postname, R.id.job_item_exper,
				R.id.job_item_worktime, R.id.job_item_salary };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.talent_find_job_item_layout;
	}

	@Override
	protected void initContext(Context context) {
		if (navApi == null)
			navApi = new NavActionJobApi(context);
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		navActionUri = getParamString("navActionUri");
		
		List<Map<String, Object>> list = navApi.search(navActionUri);
		return list;
	}

	
	@Override
	protected List<Map<String, Object>> fetchMoreData(){
		navActionUri = getParamString("navActionUri");
		
		return navApi.loadNextPage(navActionUri);
	}
}
