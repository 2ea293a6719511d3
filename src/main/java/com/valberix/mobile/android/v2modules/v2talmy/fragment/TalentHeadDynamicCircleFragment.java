package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentDynamicPublishTopTicActivity;

/**
 * Header of 职场圈: the title and an add button that opens the publish screen; the circle
 * reloads when it returns 101.
 */
public class TalentHeadDynamicCircleFragment extends CommonHeadFragment {

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setVisibility(R.id.icon_add, View.VISIBLE);
		setTitle("职场圈");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.icon_add) {
			Intent intent = new Intent(mFrameActivity, TalentDynamicPublishTopTicActivity.class);
			intent.putExtra("action", "发布动态");
			mFrameActivity.startActivityForResult(intent, 100);
		} else {
			super.onClick(v);
		}
	}
}
