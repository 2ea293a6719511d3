/*
 * Gives a post screen three actions on the postId parameter: delivering a resume, collecting the
 * post and getting share info. Each action is handed to PostSearchApi. It binds no views and loads
 * no data of its own.
 */
package com.valberix.mobile.android.modules.v2postdetail.loader;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2talsearch.model.bpo.PostSearchApi;

import java.util.Map;

public class TalentPostLoader extends FragmentDataAdapter {

	/**
	 * Created only in prepareSource, so each action below needs that method to have run first.
	 */
	private PostSearchApi talentData;

	public TalentPostLoader(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getViewNames() {
		return null;
	}

	@Override
	protected int[] getViewIds() {
		return null;
	}

	@Override
	protected void prepareSource(Context context) {
		if (talentData == null) {
			talentData = new PostSearchApi(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		return null;
	}

	/**
	 * Each action reads postId afresh and returns the API's result map directly.
	 */
	public Map<String, Object> deliverResume() {
		String postId = getParamString("postId");
		return talentData.deliverResume(postId);
	}

	public Map<String, Object> collectPost() {
		String postId = getParamString("postId");
		return talentData.addToCollection(postId);
	}

	public Map<String, Object> getShareInfo() {
		String postId = getParamString("postId");
		return talentData.fetchShareByPost(postId);
	}

}
