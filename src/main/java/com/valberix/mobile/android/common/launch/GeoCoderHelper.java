/*
 * Wraps one GeoCoder. geocodeAddress and reverseGeocode start asynchronous lookups, and the single
 * result listener installed in the constructor passes each result on to the GeoCodeListener given
 * to setListener. setListener has to be called before results arrive, because both callbacks call
 * that listener directly. release destroys the coder.
 */
package com.valberix.mobile.android.common.launch;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.GeoCodeListener;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;

public class GeoCoderHelper {
	private GeoCoder geoCoder;

	public GeoCoderHelper() {
		geoCoder = GeoCoder.newInstance();

		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					// On an error or a missing result, the listener gets an empty address and the
					// point (0,0).
					listener.actGeoCode("",new LatLngPoint(0,0));
				} else {
                    String address=result.getAddress();
                    LatLng point=result.getLocation();
					// LatLngPoint takes longitude first here, while reverseGeocode builds LatLng
					// with latitude first.
					listener.actGeoCode(address,new LatLngPoint(point.longitude,point.latitude));
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					listener.actReverseGeoCode("","","");
				} else {
                    String address = result.getAddress();
                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    // When the address detail is missing, the listener is not called for this
                    // result.
                    if(addressDetail==null){
                        System.out.println("addressDetail==" + addressDetail);
                    }else{
                    	 String cityEntity = addressDetail.city;
                         String province = addressDetail.province;
                         listener.actReverseGeoCode(address, cityEntity, province);
                    }
                }
            }
        });
    }

    public void geocodeAddress(String city, String address) {
        if (city == null) {
            // A null city falls back to a fixed city name. An empty address is replaced by the
            // city, so the city itself is looked up.
            city = "北京";
        }
        if (StringUtils.isEmpty(address)) {
            address = city;
        }
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    public void reverseGeocode(LatLngPoint point) {
		// A null point starts no request, so no callback follows.
		if(point!=null){
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(point.getLatitude() ,point.getLongitude())));
		}
    }

    public void release() {
        geoCoder.destroy();
    }

    private GeoCodeListener listener;

	public void setListener(GeoCodeListener mOnActGeoCoderListener) {
        this.listener = mOnActGeoCoderListener;
    }
}
