package com.valberix.mobile.android.common.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.callback.GeoCodeListener;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;

import java.util.List;

public class BaiduMapDisplayFragment extends BaiduMapFragment implements
		GeoCodeListener {

	private String displayAdress;
	/** A point given before the map was built. */
	private LatLngPoint pendingPoint;

	protected void initWidget(View parentView) {
		// 初始化设置
		initDisplaySet();
		// The display settings must be applied before the base initWidget, which reads the search,
		// click and geocoder-listener settings while building the map.
		super.initWidget(parentView);

	}

	private void initDisplaySet() {
		setMapClickAble(false);
		setFreshMarkerAble(true);
		setSearchViewVisible(false);
		setAdressViewVisible(true);
		setAutoMoveToAble(false);
		// This fragment receives its own geocoding results through actGeoCode.
		setmOnActGeoCoderListener(this);
	}

	protected void initHead(View headView) {

	}

	protected void initSearch(View searchView) {

	}

	protected void initDataAdapter() {

	}

	protected List<BalloonOverlay> getBallonOverlayList(
			LatLngPoint searchPoint, String query) {
		return null;
	}

	protected void onClickBallonOverlay(View view, BalloonOverlay ballonOverlay) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The address must be set before this point. It is geocoded in the current search city,
		// and the result arrives in actGeoCode.
		super.onActivityCreated(savedInstanceState);
		// Coordinates given before the map existed are shown now; without them the address is
		// geocoded.
		if (pendingPoint != null) {
			actGeoCode(displayAdress, pendingPoint);
		} else {
			//展示地址
			search(displayAdress);
		}
	}

	public String getDisplayAdress() {
		return displayAdress;
	}

	public void setDisplayAdress(String displayAdress) {
		// Updates the address TextView as well as the field read by onActivityCreated.
		super.setDisplayAdress(displayAdress);
		this.displayAdress = displayAdress;
	}

	protected Marker addMarker(LatLng point, int markerResId) {
		return super.addMarker(point, markerResId);
	}
	

	@Override
	public void actGeoCode(String address, LatLngPoint ltPoint) {
		// A null point leaves the map and the address text unchanged. (0,0) means no coordinates
		// (or a failed lookup): before the map exists the address is kept for geocoding,
		// afterwards nothing changes.
		boolean located = ltPoint != null && (ltPoint.getLatitude() != 0 || ltPoint.getLongitude() != 0);
		if (ltPoint != null && mBaiduMap == null) {
			setDisplayAdress(address);
			pendingPoint = located ? ltPoint : null;
		} else if (located) {
			setDisplayAdress(address);
			makeMarker(ltPoint, R.drawable.map_biaozhu1);
			moveTo(ltPoint);
		}
	}

	@Override
	public void actReverseGeoCode(String cityNmae, String adress, String cityCode) {
		
	}



}
