/*
 * Fills a job-post detail view from a ParamsMap that the caller stored under "postMap". Eleven
 * keys are bound by position to eleven views. No data source is needed, so prepareSource does
 * nothing.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 职位详情FormAdapter
 */
public class PostDetailForm extends FragmentDataAdapter {

	public PostDetailForm(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getViewNames() {
		// "reqAcademic" at index 6 feeds et_education, and "reqJobExp" at index 7 feeds
		// et_work_experence.
		return new String[] { "postVideo", "videoUpdateTime", "companyName", "subIndustry", "postName",
				"postWorktype", "reqAcademic", "reqJobExp", "postSalary", "postWorkplace", "postDes" };
	}

	@Override
	protected int[] getViewIds() {
		// Same order as getViewNames. "videoUpdateTime" goes to iv_video_shoottime, and
		// "subIndustry" goes to et_industry_name.
		return new int[] { R.id.ply_post_video, R.id.iv_video_shoottime, R.id.et_entp_name, R.id.et_industry_name,
				R.id.et_post_name, R.id.et_work_type, R.id.et_education, R.id.et_work_experence, R.id.et_post_salary,
				R.id.et_post_addr, R.id.et_post_desc };
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> loadData() {
		// The result starts as a new empty map. A missing "postMap" therefore yields an empty map
		// rather than null.
		Map<String, Object> pMap = new HashMap<String, Object>();
		ParamsMap map = (ParamsMap) getParam("postMap");
		if (null != map) {
			Map<String, Serializable> postMap = map.getParams();
			// The entries are copied into the fresh HashMap, so adding or removing keys on the
			// returned map leaves the ParamsMap's own parameter map unchanged.
			pMap.putAll(postMap);
		}
		return pMap;
	}

	@Override
	protected void prepareSource(Context context) {

	}

}
