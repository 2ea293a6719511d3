/*
 * Shows the user's posted positions in a pull-to-refresh list. Tapping a row copies its company,
 * post name, post id and enterprise id into the activity's own launching intent. It returns that
 * intent with result code 100 and closes. InterviewNotifyFragment.onActivityResult then reads the
 * extras. An empty list shows a placeholder image and text.
 */
package com.valberix.mobile.android.modules.htalentmng.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.htalentmng.interview.view.SelectPostListModel;

import java.util.Map;

public class InterviewSelectPostFragment extends PullRefreshFragment {
	private SelectPostListModel interviewSelectPostDataAdapter;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of adapter indices here, so position 1 maps to item 0.
		Object item = interviewSelectPostDataAdapter.getItem(position -1 );

		// Rows that are not maps are ignored and the screen stays open.
		if (item instanceof Map) {
			String jobTitle = DataUtils.toStr(((Map<?, ?>) item)
					.get("postCompany"));
			String postName = DataUtils.toStr(((Map<?, ?>) item)
					.get("postName"));
			String postId = DataUtils.toStr(((Map<?, ?>) item)
					.get("postId"));
			String entpId = DataUtils.toStr(((Map<?, ?>) item).get("entpId"));

			// Reusing the launching intent sends back any extras it already carried; empty values
			// are skipped, so the receiver sees null for those keys.
			Intent intent = getActivity().getIntent();
			if(!StringUtils.isEmpty(postId))
				intent.putExtra("postId", postId);
			if (!StringUtils.isEmpty(jobTitle)) {
				intent.putExtra("company", jobTitle);
			}
			if(!StringUtils.isEmpty(postName))
				intent.putExtra("postName", postName);
			if(!StringUtils.isEmpty(entpId))
				intent.putExtra("entpId", entpId);

			// 100 matches the request code used when InterviewNotifyFragment starts this screen.
			getActivity().setResult(100, intent);
			getActivity().finish();
		}
	
	}
	@Override
	protected int getLayout() {
		return R.layout.common_pulltorefresh_list_layout;
	}

	@Override
	protected int getViewId() {
		return R.id.pull_refresh_list;
	}
	
	@Override
	protected DataListAdapter getDataAdapter() {
		if (interviewSelectPostDataAdapter == null)
			interviewSelectPostDataAdapter = new SelectPostListModel(this);
		return interviewSelectPostDataAdapter;
	}
	@Override
	protected Integer getNullDisplayImageResource() {
		return  R.drawable.null_data_image;
	}
	@Override
	protected String getNullTextview() {
		return "您还没有发布过职位";
	}
}
