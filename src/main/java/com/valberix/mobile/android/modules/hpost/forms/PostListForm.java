/*
 * Feeds a paged list of job posts. Each row map's nine keys are bound by position to nine views in
 * hr_post_item_layout. initContext creates a single PostModel. Loading the list, savePost and
 * deletePost all go through that model, so initContext must run before any of them.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.modules.hpost.company.PostModel;

import java.util.List;
import java.util.Map;

/**
 * 职位list adapter
 */
public class PostListForm extends DataListAdapter {
	private PostModel postRepository;

	public PostListForm(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Pairing by index: "ivImage" goes to the image view post_iv_image, "postReqEdu" to
		// tv_post_req_edu and "postAddr" to tv_post_addr.
		return new String[] { "ivImage", "postName", "postSalary", "postTime", "postReqWork", "postReqEdu",
				"postReqJobType", "postCompany", "postAddr" };
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.post_iv_image, R.id.tv_post_name, R.id.tv_post_salary, R.id.tv_post_time,
				R.id.tv_post_req_work, R.id.tv_post_req_edu, R.id.tv_post_req_jobtype, R.id.tv_post_company,
				R.id.tv_post_addr };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.hr_post_item_layout;
	}

	@Override
	protected void initContext(Context context) {
		if (null == postRepository) {
			postRepository = new PostModel(context);
		}

	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		// Neither call passes a page number, so the paging position lives in PostModel.
		// fetchSourceData starts from the first page and fetchMoreData continues from there.
		return postRepository.loadFirstPage();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return postRepository.loadNextPage();
	}
	
	public Map<String,Object> savePost(ParamsMap smap){
		return postRepository.editPost(smap);
	}
	
	public boolean deletePost(){
		// The post to delete is taken from the "postId" parameter. The model's boolean result is
		// returned as is.
		String positionId = getParamString("postId");
		return postRepository.deletePost(positionId);
	}
}
