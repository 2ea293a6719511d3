package com.valberix.mobile.android.aframe.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map conversions, beside {@link MapUtils2}.
 */
public class MapUtils extends MapUtils2 {

	/** Copies the map in its order, each value as its string form (null stays null). */
	public static Map<String, String> convertToStringMap(Map<String, Object> map) {
		if (map == null) {
			return null;
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(entry.getKey(), value == null ? null : value.toString());
		}
		return result;
	}

	public static Map<String, String> toStringMap(Map<String, Object> map) {
		return convertToStringMap(map);
	}
}
