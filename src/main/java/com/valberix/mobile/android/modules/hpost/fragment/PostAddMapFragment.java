/*
 * Shows a job's address on a map screen. It titles the head bar, writes the address from the
 * launch intent into an address view, hides the search view and puts one balloon marker at the
 * search point.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.fragment.BaiduMapDisplayFragment;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.modules.hdiscover.fragment.TalentBalloonOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 *  职位地址地图展示
 */
public class PostAddMapFragment extends BaiduMapDisplayFragment {
	private String headPic = "";

	@Override
	protected void initHead(View parentView) {	
		// The back icon and the title view are made visible before the title text is set.
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
		mFrameActivity.getHeadFragment().setTitle("地址");
	}
	
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The base widgets are set up first, then the intent data is filled in and the search view
		// is swapped for the address view.
		initData(parentView);
		setMainHead(parentView);
	}
	
	
	/**
	 * Both headPic and postAddress are read from the hosting activity's launch intent.
	 */
	private void initData(View parentView) {
		//获取参数
		headPic = mFrameActivity.getIntent().getStringExtra("headPic");		
		String postAddress = mFrameActivity.getIntent().getStringExtra("postAddress");		
		
		//ui
		TextView address = (TextView) parentView.findViewById(R.id.tv_address);
		
		address.setText(postAddress);
	}
	
	private void setMainHead(View parentView) {
		setVisibility(R.id.bmapSearchView, View.GONE);
		setVisibility(R.id.rl_address_view, View.VISIBLE);
	}
	
	/**
	 * Overridden with an empty body, so no data adapter is set up for this screen.
	 */
	@Override
	protected void initDataAdapter() {
	}

	@Override
	protected List<BalloonOverlay> getBallonOverlayList(LatLngPoint p, String queryText) {
		// The p and queryText arguments are not used; the list always holds exactly one balloon,
		// placed at the search point with an empty title.
		List<BalloonOverlay> ballonList = new ArrayList<BalloonOverlay>();
		LatLngPoint initPt = getSearchLTPoint();				
		
		// The marker sits on the search point. For example,
		// 30.00,114.00 gives 30.00,114.00.
		double lat = initPt.getLatitude();
		double lng = initPt.getLongitude();
		LatLngPoint location = new LatLngPoint(lng, lat);
		
		lat = initPt.getLatitude() + 0.02;
		lng = initPt.getLongitude() + 0.01;
		
		BalloonOverlay bo2 = new TalentBalloonOverlay(mFrameActivity, 
				"", location);
		
		ballonList.add(bo2);
		return ballonList;
	}

	/**
	 * Taps on the balloon do nothing.
	 */
	@Override
	protected void onClickBallonOverlay(View parentView, BalloonOverlay balloonOverlay) {
		
		
	}

}
