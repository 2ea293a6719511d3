/*
 * Lists recommended resumes on the HR home screen, with rows drawn by ResumeItemStyle. Tapping a
 * row opens that talent's resume detail screen.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment.items;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrhome.adapter.ResumeItemStyle;

/**
 * 首页简历模块适配器
 */
public class HrResumeListAdapter extends StyleListHolder {

	public HrResumeListAdapter(BaseFrameFragment mFrameFragment) {
		super(mFrameFragment);
	}

	@Override
	public int getLayout() {
		return R.layout.v2_hr_home_logined_resume_layout;
	}

	@Override
	protected int getListViewId() {
		return R.id.sl_hrsuggest_stylelist;
	}

	@Override
	protected StyleListAdapter createAdapter() {
		return new ResumeItemStyle(styleList);
	}

	@Override
	public void onItemClick(View view, int position, Object itemData) {
		// The row's "resumeName" value is forwarded under the "userName" extra key, and "talId"
		// keeps its own name.
		String resumeName = DataUtils.getString(itemData, "resumeName");
		String talId = DataUtils.getString(itemData, "talId");
		
		Intent intent = new Intent(activity, HrSeeTalentResumeDetailActivity.class);
		intent.putExtra("talId", talId);
		intent.putExtra("userName", resumeName);
		activity.startActivity(intent);
	}

}
