/*
 * Shows an interview notification, and its single bound button opens the talent's resume detail.
 * The ids come from the launching activity's parameters. The post id and post name come from the
 * first row of the InterviewNoticeModel.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.InterviewNoticeModel;

public class HrInterviewNotificationFragment extends BaseFrameFragment {

	@Override
	protected int getLayout() {
		return R.layout.v2_hr_interview_notification;
	}

	@Override
	protected void initWidget(View container) {
		ViewUtil.findAndBindClick(container, R.id.text_see_post_detail, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_see_post_detail:
			String talId = DataUtils.toStr(getParamActivity("talId"));
			String rersumeId = DataUtils.toStr(getParamActivity("resumeId"));
			String chanceId = DataUtils.toStr(getParamActivity("chanceId"));
			String recrmitId = DataUtils.toStr(getParamActivity("recruitId"));
			String recrmitSource = DataUtils.toStr(getParamActivity("chanceSource"));
			String chancename = DataUtils.toStr(getParamActivity("talName"));
			// post and postName are read from the first row of the bound model;
			// getPlaneDataAdapter creates the model on first use, so these calls always get a
			// model.
			String postid = DataUtils.toStr(getadApterData(0, "post", getPlaneDataAdapter()));
			String postname = DataUtils.toStr(getadApterData(0, "postName", getPlaneDataAdapter()));
			Intent intent = new Intent(mFrameActivity, HrSeeTalentResumeDetailActivity.class);
			intent.putExtra("talId", talId);
			intent.putExtra("resumeId", rersumeId);
			intent.putExtra("postId", postid);
			// An empty chanceId falls back to the recruitId parameter, so the detail screen still
			// receives a chance id when the notice was launched with only a recruit id.
			if (StringUtils.isEmpty(chanceId)) {
				intent.putExtra("chanceId", recrmitId);
			} else {
				intent.putExtra("chanceId", chanceId);
			}
			intent.putExtra("postName", postname);
			intent.putExtra("userName", chancename);
			intent.putExtra("chanceSource", recrmitSource);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
		// super.onClick runs after the switch for every view, including the one handled above.
		super.onClick(v);
	}

	/**
	 * 获取数据源适配器
	 */
	private InterviewNoticeModel adapter;

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (adapter == null) {
			adapter = new InterviewNoticeModel(this);
		}
		return adapter;
	}
}
