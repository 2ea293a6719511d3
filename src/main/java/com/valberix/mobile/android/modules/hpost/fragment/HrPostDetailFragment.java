/*
 * Post-detail page that supplies an HrPostForm as its data adapter and overrides initBottom with
 * an empty body, so the base page's bottom step does nothing here.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import com.valberix.mobile.android.modules.hpost.forms.HrPostForm;
import com.valberix.mobile.android.modules.hr.fragment.CommonPostDetailFragment;
import com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter;

/**
 * HR查看自己发布的职位详情(没有底部操作栏)
 */
public class HrPostDetailFragment extends CommonPostDetailFragment {

	@Override
	protected PostDetailAdapter getPostDetailDataAdapter() {
		return new HrPostForm(this);
	}

	@Override
	protected void initBottom() {
	}
}
