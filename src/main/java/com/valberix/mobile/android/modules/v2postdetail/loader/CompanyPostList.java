/*
 * Fills a styled list with a company's job posts. Each post gets one v2_company_detail_item row,
 * and five fields of each row map are bound to that row's views.
 */
package com.valberix.mobile.android.modules.v2postdetail.loader;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.modules.v2postdetail.data.PostListDataSource;

import java.util.List;
import java.util.Map;

public class CompanyPostList extends StyleListAdapter {

	/**
	 * Built once in initContext, and fetchSourceData depends on that having happened.
	 */
	private PostListDataSource postListData;

	public CompanyPostList(StyleList list) {
		super(list);
	}

	@Override
	protected String[] fetchFromKeys() {
		// Paired by position with fetchToIds. For example, postCity is shown in company_psot_city.
		return new String[] { "postName", "postSalary", "postWorktype",
				"reqJobExp", "postCity" };
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { R.id.post_name, R.id.post_salary, R.id.post_type,
				R.id.post_experience, R.id.company_psot_city };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_company_detail_item;
	}

	@Override
	protected void initContext(Context context) {
		if (postListData == null) {
			postListData = new PostListDataSource(context);
		}
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		// Each call reloads the first page of up to 10 posts for the company id in the parameters.
		// A null result means the fetch failed.
		String entpId = getParamString("entpId");
		return postListData.fetchCompanyPosts(entpId);
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		// Supplies no extra rows, so fetchSourceData is the only place posts are loaded.
		return null;
	}

}
