package com.valberix.mobile.android.aframe.support;

import java.util.Map;

public class MapUtils2 {
    /**
     * Stores the pair only when the map is non-null and the key non-empty, returning whether it
     * did; the value is not checked.
     */
    public static boolean putNonEmpty(Map<String, String> map, String key, String value) {
        boolean result = false;
        if (map != null && !StringUtils.isEmpty(key)) {
            map.put(key, value);
            result = true;
        }
        return result;
    }
}
