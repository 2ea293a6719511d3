// Stand-in for Baidu ReverseGeoCodeResult: a found address (never found here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String city;
        public String province;
    }

    public String getAddress() {
        return null;
    }

    public AddressComponent getAddressDetail() {
        return null;
    }
}
