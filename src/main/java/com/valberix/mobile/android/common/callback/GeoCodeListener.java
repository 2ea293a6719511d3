/*
 * Receives geocoding results: an address with its point, or a reverse lookup split into province,
 * city, and district.
 */
package com.valberix.mobile.android.common.callback;

import com.valberix.mobile.android.common.widget.map.LatLngPoint;

/**
 * 地理编码监听者
 */
public interface GeoCodeListener {

    void actGeoCode(String address, LatLngPoint point);

    void actReverseGeoCode(String province, String city, String district);
}
