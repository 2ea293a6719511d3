/*
 * Builds the header of the logged-out job-search home page: the title, a search icon on the left
 * button and a map icon on the right. A tap on the left button opens CommonSearchActivity through
 * this fragment's onViewClick. A tap on the right opens TalentNearByPostActivity through an inline
 * listener.
 */
package com.valberix.mobile.android.v2modules.v2talfindjob.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.TalentNearByPostActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;

/**
 * 人才端-找工作-未登录首页top信息fragment
 * 
 */
public class TalentFindjobNoLoginedHeaderFragment extends CommonPageHeaderFragment implements ViewClickListener{

	@Override
	protected void initHeaderOnActivityCreated() {

		setTitleVisibility(View.VISIBLE);
		setVisibility(R.id.left_icon_btn, View.VISIBLE);
		setVisibility(R.id.right_icon_btn, View.VISIBLE);
		setLeftIcon(R.drawable.sercher_white);
		setRightIcon(R.drawable.map_white);
		setTitle("找工作");
		
		// The right button has its own listener, so onViewClick serves only the left search
		// button.
		setRightClickCallback(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				//点击地图
				startActivity(TalentNearByPostActivity.class);
			}
		});
		setLeftClickCallback(this);
		
	}

	@Override
	public void onViewClick(View v) {
		startActivity(CommonSearchActivity.class);
	}
	
}
