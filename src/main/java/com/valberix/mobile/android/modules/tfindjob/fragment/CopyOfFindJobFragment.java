/*
 * Shows a pull-to-refresh grid of job posts loaded by SearchJobLoader and sets up the shared
 * header with user, title and search icons. Taps lead to one of two screens. getDataAdapter
 * creates the loader lazily and stores it in dataAdapter, and onItemClick reads that same field,
 * so the list must have asked for its adapter before any item click arrives. Tapping a row sends
 * its jobId and postName to PostDetailActivity. Tapping the search icon starts
 * TalentSearchJobActivity with a query hint.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity;
import com.valberix.mobile.android.modules.tfindjob.activity.TalentSearchJobActivity;
import com.valberix.mobile.android.modules.tfindjob.loader.SearchJobLoader;

import java.util.Map;

public class CopyOfFindJobFragment extends PullRefreshFragment{
	private DataListAdapter dataAdapter;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap position is used as the adapter index unchanged, unlike
		// TalentFindJobNavActionFragment, which subtracts one. Rows that are not Maps are ignored.
		Object object=dataAdapter.getItem(position);
		if(object instanceof Map<?,?>){
			// The row's "jobId" value travels under the extra name "postId", and "postName" keeps
			// its own name.
			String postId=DataUtils.toStr(((Map<?, ?>) object).get("jobId"));
			String postName=DataUtils.toStr(((Map<?, ?>) object).get("postName"));

			Intent intent = new Intent(getActivity(), PostDetailActivity.class);
			intent.putExtra("postId", postId);
			intent.putExtra("postName", postName);
			startActivity(intent);
		}
	}
	
	@Override
	protected int getLayout() {
		return R.layout.common_pulltorefresh_gird_layout;
	}

	@Override
	protected int getViewId() {
		return R.id.pull_refresh_gird;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// A new loader is built whenever isValidDataAdapter rejects the stored one, so the field
		// may be replaced between calls.
		if (!isValidDataAdapter(dataAdapter)) {
			dataAdapter = new SearchJobLoader(this);
		}
		return dataAdapter;
	}
	
	
	@Override
	protected void initWidget(View parentView) {
		// The base widget setup runs before the header is configured, the reverse of the order in
		// FindJobFragment.
		super.initWidget(parentView);
		initHead();
	}
	
	/**
	 * 
	 * <strong>Summary：</strong>表头设置<br/>
	 */
	private void initHead() {
		// Header visibility is reset first, and then only user, title and search are switched on.
		mFrameActivity.getHeadFragment().resetVisibility();
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_user, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_search, View.VISIBLE);
		setTitle(R.string.find_job);
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new HeadSearchListener(this));
	}
	
	/*================================= 表头设置内部类 =================================*/
	
	private class HeadSearchListener extends DefaultToolbarClickListener{
		CopyOfFindJobFragment fragment;
		
		public HeadSearchListener(CopyOfFindJobFragment findJobFragment){
			this.fragment = findJobFragment;
		}
		
		
        @Override
        public void onSearchClick(View v) {
            // The search screen is started from the outer fragment's activity. getResources and
            // startActivity also resolve to the outer fragment, because this is an inner class.
            Intent intent = new Intent(fragment.getActivity(),TalentSearchJobActivity.class);
            intent.putExtra("queryHint", getResources().getString(R.string.find_job_query_hint));
            startActivity(intent);
        }		
		
	}
}
