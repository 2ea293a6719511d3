package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyHomePageActivity;

/**
 * Bottom bar of 我的简历: previews the resume as companies see it (我的主页).
 */
public class TalentVideoResumeShootedBottomFragment extends BaseFrameFragment {

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_video_resume_bottom;
	}

	@Override
	protected void initWidget(View view) {
		ViewUtil.findAndBindClick(view, R.id.tv_preview_resume, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_preview_resume) {
			startActivity(TalentMyHomePageActivity.class);
		}
	}
}
