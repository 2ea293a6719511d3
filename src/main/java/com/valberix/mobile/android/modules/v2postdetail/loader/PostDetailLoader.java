/*
 * Feeds the job post detail fragment from PostDetailDataSource. It names 19 map keys and the views
 * they fill. It loads the map for the postId parameter from the postDetail path, falling back to
 * the cached copy when the live fetch returns null.
 */
package com.valberix.mobile.android.modules.v2postdetail.loader;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.v2postdetail.data.PostDetailDataSource;

import java.util.Map;

public class PostDetailLoader extends FragmentDataAdapter {

	/**
	 * Protected so that subclasses such as PostVideoLoader reuse the same source. It exists only
	 * after prepareSource has run.
	 */
	protected PostDetailDataSource postDetailData;

	public PostDetailLoader(Fragment f) {
		super(f);
	}

	@Override
	protected String[] getViewNames() {
		// Lined up index by index with getViewIds. isHurryIcon is present in the map only for
		// urgent posts.
		return new String[] { "video", "postName", "isHurryIcon",
				"s_companyName", "isApproveIcon", "s_postCity",
				"s_postWorktype", "s_reqJobExp", "s_reqAcademic",
				"s_postSalary", "postWorkplace", "s_postAllure", "s_postDes",
				"entpLogo", "entpName", "entpIndustry", "entpScale",
				"entpStage", "rating" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.ply_post_video, R.id.tv_post_name,
				R.id.iv_post_state, R.id.tv_company_name, R.id.iv_post_approve,
				R.id.tv_post_position, R.id.tv_post_type, R.id.tv_experience,
				R.id.tv_education, R.id.tv_salary, R.id.tv_company_position,
				R.id.tv_psot_detail_attract, R.id.tv_psot_detail_dec,
				R.id.iv_company_logo, R.id.tv_text_company_name,
				R.id.tv_industry, R.id.tv_scale, R.id.tv_nature, R.id.tv_comment };
	}

	@Override
	protected void prepareSource(Context context) {
		if (postDetailData == null) {
			postDetailData = new PostDetailDataSource(context);
		}
	}

	@Override
	protected Map<String, Object> loadData() {
		String postId = getParamString("postId");
		// The live fetch and the cache share one key per post, so a fallback may return a reply
		// saved from either detail path.
		Map<String, Object> data = postDetailData.fetchPost(postId,
				"/mobile/mod200/post/postDetail.do");
		if (data == null) {
			data = postDetailData.getCachedPost(postId);
		}
		return data;
	}
}
