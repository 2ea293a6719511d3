/*
 * Builds the header bar of the logged-in talent page: it shows the title and a left icon that
 * opens the talent search screen, and, only when hosted by a BaseHomeActivity, binds that
 * activity's message holder to this header's view.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSearchTalentActivity;

public class HrFindTalentLoginedHeaderFragment extends CommonPageHeaderFragment {

	@Override
	protected void initHeaderOnActivityCreated() {
		setTitleVisibility(View.VISIBLE);
		setVisibility(R.id.left_icon_btn, View.VISIBLE);
		setLeftIcon(R.drawable.sercher_white);
		setTitle("找人才");
		// A tap on the left button starts HrSearchTalentActivity with no extras.
		setLeftClickCallback(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				startActivity(HrSearchTalentActivity.class);
			}
		});

	}


	@Override
	protected void initWidget(View view) {
		super.initWidget(view);

		// The message holder belongs to the home activity, so in any other host this step is
		// skipped and the header gets no message click handling.
		if (mFrameActivity instanceof BaseHomeActivity) {
			BaseHomeActivity home = (BaseHomeActivity) mFrameActivity;
			MessageHeadHolder holder = home.getHolder();
			holder.bindView(view);
			holder.setupMessageClick();
		}

	}

}
