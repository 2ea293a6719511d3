/*
 * Lets the user pick a location on a Baidu map and hands it back to the activity that started it.
 * The starting coordinates and address come from the host intent's extras. After that, map taps,
 * search submissions and geocode callbacks keep positionlat, positionlng and address in step and
 * redraw the centre marker. The toolbar's option-6 button returns the three values under the same
 * extra keys with result code 70, then closes the activity.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.callback.GeoCodeListener;
import com.valberix.mobile.android.common.fragment.BaiduMapFragment;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;

import java.util.List;

public class AddressMapFragment extends BaiduMapFragment implements GeoCodeListener {
	private double positionlat;
	private double positionlng;
	private String address = "";
	private EditText et_search_view;

	@Override
	protected void initHead(View view) {

	}
	/**
	 * An empty or missing lat/lng extra leaves the field at its 0.0 default, and a non-numeric
	 * string makes parseDouble throw NumberFormatException. address becomes null when its extra is
	 * absent.
	 */
	private void getIntetnData() {
		String lat = mFrameActivity.getIntent().getStringExtra("positionlat");
		if(!StringUtils.isEmpty(lat)){
			positionlat = Double.parseDouble(lat);
		}
		String lng = mFrameActivity.getIntent().getStringExtra("positionlng");
		if(!StringUtils.isEmpty(lng)){
			positionlng = Double.parseDouble(lng);
		}
		address = mFrameActivity.getIntent().getStringExtra("address");
	}

	@Override
	protected void initSearch(View view) {
		// The extras are loaded first so that the prefilled address can be placed in the search
		// box below.
		this.getIntetnData();
		et_search_view = (EditText) view.findViewById(R.id.et_search_view);
		if (!StringUtils.isEmpty(address)) {
			et_search_view.setText(address);
		}
	}

	@Override
	protected void initDataAdapter() {
	}

	@Override
	protected void initWidget(View view) {
		// This also registers the fragment as the geocode listener, so actGeoCode and
		// actReverseGeoCode receive lookup results.
		initDisplaySet();
		// 初始化头部信息 - 选项
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(
				new ConfirmClickListener());
		super.initWidget(view);
		// The marker uses whatever coordinates the fields hold at this point, such as those parsed
		// from the intent.
		LatLngPoint latLngPoint= new LatLngPoint(positionlat, positionlng);
		initMarker(latLngPoint);
	}

	private void initDisplaySet() {
		setMapClickAble(true);
		setFreshMarkerAble(true);
		setSearchViewVisible(true);
		setAdressViewVisible(false);
		setAutoMoveToAble(true);
		setmOnActGeoCoderListener(this);
	}

	@Override
	protected List<BalloonOverlay> getBallonOverlayList(LatLngPoint searchPoint,
			String address) {
		return null;
	}

	@Override
	protected void onClickBallonOverlay(View v, BalloonOverlay ballonOverlay) {
		
	}

	@Override
	public boolean onQueryTextSubmit(String cityName, String query) {
		// A blank query returns false without searching. Otherwise the query is kept as the
		// address before the city-scoped search starts.
		if (StringUtils.isEmpty(query)) {
			return false;
		} else {
			address = query;
			search(cityName, query);
		}
		return super.onQueryTextSubmit(cityName, query);
	}
	
	@Override
	public void actGeoCode(String address, LatLngPoint ltPoint) {
		// A null point is ignored. The fields are updated before initMarker because the marker is
		// built from positionlat/positionlng, not from the argument.
		if(ltPoint!=null){
			this.address = address;
			this.positionlat = ltPoint.getLatitude();
			this.positionlng = ltPoint.getLongitude();
			mSearchView.setText(address);
			setDisplayAdress(address);
			initMarker(ltPoint);
		}
	}

	/**
	 * 在当前坐标添加标记并移动地图
	 * @param ltPoint
	 */
	private void initMarker(LatLngPoint ltPoint) {
		// The marker comes from the fields while the map moves to ltPoint, and every caller sets
		// the fields to match first.
		LatLng ltl = new LatLng(positionlat, positionlng);
		addSearchCenterMarker(ltl);
		moveTo(ltPoint);
	}
	
	@Override
	public void actReverseGeoCode(String address, String city, String province) {
		// Only the address text changes here, because searchAddressFromMap already stored the
		// coordinates. The edit text is updated too because the confirm button reads it.
		this.address = address;
		mSearchView.setText(address);
		et_search_view.setText(address);
	}

	@Override
	protected void searchAddressFromMap(LatLngPoint point) {
		// The tapped point is saved before searching so that a later confirm carries these
		// coordinates.
		positionlat = point.getLatitude();
		positionlng = point.getLongitude();
		search(point);
	}

	private class ConfirmClickListener extends DefaultToolbarClickListener {

	@Override
	public void onOption6Click(View v) {
		// Re-reading the edit text lets manual edits win over geocoded text. Coordinates are sent
		// as strings, e.g. 31.23 becomes "31.23", which is the form getIntetnData parses back.
		address = et_search_view.getText().toString().trim();
		Intent theItent = new Intent();
		theItent.putExtra("positionlat", positionlat + "");
		theItent.putExtra("positionlng", positionlng + "");
		theItent.putExtra("address", address);
		mFrameActivity.setResult(70, theItent);
		mFrameActivity.finish();
		
	}
	}
}
