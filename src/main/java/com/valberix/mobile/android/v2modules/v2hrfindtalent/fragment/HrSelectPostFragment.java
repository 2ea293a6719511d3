/*
 * Lets the user pick a post from a pull-to-refresh list. A tap marks the row, clears the mark on
 * the row chosen before, and sends postId back to the calling activity with result code 101,
 * adding postName and entpId when present, then finishes.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.htalentmng.fragment.InterviewSelectPostFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.SelectPostAdapter;

/**
 * 
 * Function- 选择投递职位
 * 
 */
public class HrSelectPostFragment extends InterviewSelectPostFragment {
	private SelectPostAdapter adapter;

	@Override
	protected DataListAdapter getDataAdapter() {
		if (adapter == null)
			adapter = new SelectPostAdapter(this);
		return adapter;
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		PullToRefreshListView pull_refresh_list = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		pull_refresh_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter rows, so position - 1 is the row index; e.g.
		// tapping position 3 reads row 2. A selected position of -1 means no row is marked yet.
		if (adapter.getSelectedPosition() != position - 1) {
			if (adapter.getSelectedPosition() != -1) {
				setDefaultSetting(adapter.getSelectedPosition());
			}
			changeImageViewVisibility(view);
		}
		String postName = DataUtils.toStr(getadApterData(position - 1, "postName",
				adapter));
		String postId = DataUtils.toStr(getadApterData(position - 1, "postId",
				adapter));
		String entpId = DataUtils.toStr(getadApterData(position - 1, "entpId",
				adapter));
		Intent intent = new Intent();
		// Without a postId nothing is returned and the screen stays open.
		if (!StringUtils.isEmpty(postId)) {
			intent.putExtra("postId", postId);
			if (!StringUtils.isEmpty(postName))
				intent.putExtra("postName", postName);
			if (!StringUtils.isEmpty(entpId))
				intent.putExtra("entpId", entpId);
			mFrameActivity.setResult(101, intent);
			mFrameActivity.finish();
		}
	}

	/**
	 * Marks the tapped row with the icon and green text; setDefaultSetting undoes both.
	 */
	private void changeImageViewVisibility(View item_view) {
		((ImageView) item_view.findViewById(R.id.icon_image))
				.setVisibility(View.VISIBLE);
		((TextView) item_view.findViewById(R.id.post_name))
				.setTextColor(0xFF77B548);
	}

	// 设置原来项的状态
	protected void setDefaultSetting(int position) {
		try {
			// The cached view may be null; any exception while looking it up or changing it is
			// printed and ignored.
			View default_view = (View) adapter.getPositionViews().get(position);
			if (default_view != null) {
				((ImageView) default_view.findViewById(R.id.icon_image))
						.setVisibility(View.GONE);
				((TextView) default_view.findViewById(R.id.post_name))
						.setTextColor(0xFFAAAAAA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected int getLayout() {
		return R.layout.v2_hr_interview_select_post_list_layout;
	}
}
