/*
 * Reuses the circle screen's tap, reload and action wiring. It changes only the row adapter,
 * through createAdapter, and the empty-list text.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import com.valberix.mobile.android.v2modules.v2talmy.view.DynamicListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.view.TalentDynamicListModel;

/**
 * 我的职场圈: my own dynamics (deletable), otherwise like the dynamic circle.
 */
public class TalentMyDynamicCircleFragment extends TalentDynamicCircleFragment {

	@Override
	protected DynamicListAdapter createAdapter() {
		return new TalentDynamicListModel(this);
	}

	@Override
	protected String getNullTextview() {
		return "你还没有发布动态";
	}
}
