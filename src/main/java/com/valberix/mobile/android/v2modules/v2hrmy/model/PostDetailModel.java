/*
 * Backs a single job post screen: it loads the post named by the postId fragment parameter, binds
 * its fields to the views, saves edits through savePost and fetches description text for a
 * category. Every call goes to the repository made in prepareSource.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2hrmy.model.data.PostDetailDataModel;

import java.util.Map;

public class PostDetailModel extends FragmentDataAdapter {

	private PostDetailDataModel postDetailRepository;

	 

	public PostDetailModel(Fragment paramFragment) {
		super(paramFragment);
	}

	/**
	 * Thirteen keys matched by index to the thirteen ids in getViewIds, so dto and
	 * s_postAuditStatus go to the video player and its review-state label.
	 */
	@Override
	protected String[] getViewNames() {
		return new String[]{
				"dto",
				"s_postAuditStatus",
				"postClass",
				"postName",
				"s_postWorktype",
				"s_postCity",
				"s_reqAcademic",
				"s_reqJobExp",
				"s_postSalary",
				"s_recruitNum",
				"postWorkplace",
				"snip_postAllure",
				"s_postDes"
		};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{
				  R.id.ply_shoot_video,
				  R.id.tv_video_check_state,
				  R.id.st_post_classes,
				  R.id.st_post_name,
				  R.id.st_post_property,
				  R.id.st_city,
				  R.id.st_post_education,
				  R.id.st_post_experience,
				  R.id.st_post_salary,
				  R.id.st_post_peoplenum,
				  R.id.st_post_workplace,
				  R.id.st_post_welfare,
				  R.id.et_entp_intro
		};
	}

	/**
	 * Replaces the repository on every call, with no null check.
	 */
	@Override
	protected void prepareSource(Context context) {
		postDetailRepository =new PostDetailDataModel(context);
	}

	@Override
	protected Map<String, Object> loadData() {
		String postId = this.getParamString("postId");
		return postDetailRepository.fetchPostDetail(postId);
	}
	public Map<String,Object> savePost(ParamsMap params){
		return postDetailRepository.savePost(params);
	}
	/**
	 * The category string is passed through unchanged to fetchPostDescription.
	 */
	public Map<String,Object> getCategoryInfo(String catagory){
		return postDetailRepository.fetchPostDescription(catagory);
	}
}
