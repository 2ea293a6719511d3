/*
 * Forwards the bottom button's click to a listener injected from outside, so the bar holds no
 * action of its own.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * Bottom bar of 我的主页: its button (tv_bottom_next) is handled by the home page fragment.
 */
public class TalentMyHomePageBottomFragment extends BaseFrameFragment {
	private View.OnClickListener listener;

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_my_home_page_bottom;
	}

	@Override
	protected void initWidget(View view) {
		ViewUtil.findAndBindClick(view, R.id.tv_bottom_next, this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped silently if they come before setListener is called or after it is
		// given null.
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
