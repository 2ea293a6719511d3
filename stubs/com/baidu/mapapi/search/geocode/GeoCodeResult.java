// Stand-in for Baidu GeoCodeResult: a found point (never found here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public String getAddress() {
        return null;
    }

    public LatLng getLocation() {
        return null;
    }
}
