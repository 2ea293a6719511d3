/*
 * Binds a job-post map onto the balloon's views. Each key in buildFromKeys fills the view id at
 * the same index in buildToIds, so the two arrays must keep the same length and order. buildMap
 * passes only Map data and returns null for anything else.
 */
package com.valberix.mobile.android.modules.tdiscover.post.adapter;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;

import java.util.Map;

public class PostItemAdapter extends MapFormBinder{

	public PostItemAdapter(View view) {
		super(view);
	}

	@Override
	protected void init(Context context) {
	}

	@Override
	protected String[] buildFromKeys() {
		String[] fields = new String[] {"postName", "postSalary", "entpLogo", "distance", "entpName", "workExperience", "reqAcademic", "natureWork", "workplace"};
		
		return fields;
	}

	@Override
	protected int[] buildToIds() {
		// For example, index 2 sends entpLogo to the image view iv_post_photo.
		int[] fields = new int[] {R.id.tv_post_name, R.id.tv_post_salary, R.id.iv_post_photo, R.id.tv_post_distance, R.id.tv_post_company_name, 
				R.id.tv_post_works, R.id.tv_post_edu, R.id.tv_post_type, R.id.tv_post_address};
		return fields;
	}

	@Override
	protected Map<String, Object> buildMap(Object data) {
		return data instanceof Map ? (Map<String,Object>)data : null;
	}
}
