/*
 * Runs a LocationClient that reports once on start and then every ten minutes. The latest
 * latitude, longitude and city are stored in fields that callers read through the getters. Each
 * report fills in fallbacks for the city and coordinates, then hands this helper to the
 * ResultListener.
 */
package com.valberix.mobile.android.common.launch;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ResultListener;

public class LocationHelper {
	private LocationClient client;
	private BDLocationListener locationListener;
	private Context context;
	private volatile boolean active = true;

	public LocationHelper(Context context) {
		this.context = context;
		initLocationClient(context);
	}

	public void start() {
		// The client is started only when it is not running. requestLocation asks for a fix at
		// once instead of waiting for the first interval.
		if (client != null && !client.isStarted()) {
			client.start();
			client.requestLocation();
		}
	}

	public void stop() {
		if (client != null && client.isStarted()) {
			client.stop();
		}
	}

	private void initLocationClient(Context context) {
		client = new LocationClient(context);
		locationListener = new LocationReceiver();
		client.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 可选，默认false,设置是否使用gps

		option.setAddrType("all");
		option.setCoorType("bd09ll");

		// 10 * 60 * 1000 = 600000 ms between continuous requests.
		option.setScanSpan(10 * 60 * 1000);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的

		client.setLocOption(option);

	}

	private ResultListener callback;

	public void setOnLocationListener(ResultListener onActLocationListener) {
		this.callback = onActLocationListener;
	}

	private double longitude;

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	private String city;
	private double latitude;
	private float radius;

	public double getLatitude() {
		return latitude;
	}

	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				LocationHelper.this.latitude = location.getLatitude();
				LocationHelper.this.longitude = location.getLongitude();
				LocationHelper.this.city = location.getCity();
				// A non-empty city is saved under "city". When the report has none, the last saved
				// city is used, or the fixed default when nothing was saved.
				if (!StringUtils.isEmpty(city)) {
					PrefsUtil.put(context, "city", city);
				} else {
					city = (String) PrefsUtil.get(context, "city", "北京市");
				}
				// 定位半径为0时使用北京的坐标
				LocationHelper.this.radius = location.getRadius();
				// A radius of 0 replaces only the coordinates and leaves the city as set above.
				if (radius == 0) {
					latitude = 39.915599;// 北京市的坐标
					longitude = 116.403119;
				}
				if (callback != null) {
					// The listener gets this helper and reads the values through its getters.
					callback.onResult(LocationHelper.this);
				}
			}
		}
	}

}
