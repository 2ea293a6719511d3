/*
 * Displays a single notice through the InterviewNoticeModel plane adapter. The details button
 * sends the post and company ids stored on the activity, plus six notice fields from the loaded
 * data, to the post detail screen.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.modules.tjobchance.activity.InterViewNotifyTabPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.InterviewNoticeModel;

import java.util.Map;

/**
 * One interview notice received by the talent (post, time, place, phone, contact, remarks). Its
 * button opens the post with the interview details.
 */
public class TalentInterviewNotificationFragment extends BaseFrameFragment {
	private InterviewNoticeModel adapter;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_interview_notification;
	}

	@Override
	protected void initWidget(View container) {
		ViewUtil.findAndBindClick(container, R.id.text_see_post_detail, this);
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// The adapter is created on the first request and reused on later calls.
		if (adapter == null) {
			adapter = new InterviewNoticeModel(this);
		}
		return adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_see_post_detail) {
			Map<String, Object> data = getPlaneData();
			Intent intent = new Intent(mFrameActivity, InterViewNotifyTabPostDetailActivity.class);
			intent.putExtra("postId", getParamStringActivity("postId"));
			intent.putExtra("entpId", getParamStringActivity("entpId"));
			// If the notice has not loaded yet, data is null. Only the two ids are sent then, and
			// the interview fields are absent from the intent.
			if (data != null) {
				for (String key : new String[]{"postName", "iviewPlace", "iviewContacts", "iviewPhone", "remarks", "iviewTime"}) {
					intent.putExtra(key, DataUtils.toStr(data.get(key)));
				}
			}
			startActivity(intent);
		}
		// This line runs for every click, including the details button, so the base class still
		// sees each click after this handler.
		super.onClick(v);
	}
}
