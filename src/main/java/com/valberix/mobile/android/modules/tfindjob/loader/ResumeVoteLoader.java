/*
 * Delivers a resume for the current post by calling ResumeVoteApi, which prepareSource creates
 * once after the parent's own setup.
 */
package com.valberix.mobile.android.modules.tfindjob.loader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter;
import com.valberix.mobile.android.modules.tfindjob.api.ResumeVoteApi;

import java.util.Map;

public class ResumeVoteLoader extends PostDetailAdapter {
	private String postId = "";
	private ResumeVoteApi voteApi;

	public ResumeVoteLoader(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected void prepareSource(Context context) {
		super.prepareSource(context);
		if (voteApi == null)
			voteApi = new ResumeVoteApi(context);
	}

	public Map<String, Object> deliverResume(){
		// postId is looked up only while it is empty, so the first value found is kept.
		// prepareSource must run first so that voteApi exists.
		if (TextUtils.isEmpty(postId)) {
			postId = getParamString("postId");
		}
		
		Map<String, Object> map = voteApi.deliverResume(postId);
		return map;
	}
}
