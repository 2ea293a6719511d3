/*
 * Builds a query string of key=value pairs joined by &, in insertion order, through a fluent
 * Builder that collects entries in a LinkedHashMap. The alias methods all feed the same put, and
 * SerializableMap inputs are merged through their toStringMap. Keys and values are appended
 * exactly as stored.
 */
package com.valberix.mobile.android.aframe.support;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class UrlParams {

	public static UrlParams.Builder newBuilder() {
		return new UrlParams.Builder();
	}

	public static class Builder {
		Map<String, String> params = new LinkedHashMap<String, String>();

		public Builder put(String key, String value) {
			// Null or empty keys are dropped, while a null value is kept and printed as an empty
			// value.
			if (TextUtils.isEmpty(key) == false) {
				params.put(key, value);
			}
			return this;
		}

		public Builder putInt(String key, int value) {
			// Example: putInt("page", 3) stores "3".
			return put(key, "" + value);
		}

		// Other names the callers use: each adds one pair (any value as its string form) or a map.
		public Builder put(String key, Object value) {
			// Non-null values become "" + value, so putting 2.5 stores "2.5", and null stays null.
			return put(key, value == null ? null : "" + value);
		}

		public Builder add(String key, Object value) {
			return put(key, value);
		}

		public Builder param(String key, Object value) {
			return put(key, value);
		}

		public Builder addParam(String key, Object value) {
			return put(key, value);
		}

		public Builder addParams(String key, Object value) {
			return put(key, value);
		}

		public Builder addLogin(String key, Object value) {
			return put(key, value);
		}

		public Builder addLoginParams(String key, Object value) {
			return put(key, value);
		}

		public Builder addAuth(String key, Object value) {
			return put(key, value);
		}

		public Builder addSession(String key, Object value) {
			return put(key, value);
		}

		public Builder withLogin(String key, Object value) {
			return put(key, value);
		}

		public Builder withSession(String key, Object value) {
			return put(key, value);
		}

		public Builder add(SerializableMap paramsMap) {
			return putAll(paramsMap);
		}

		public Builder addAll(SerializableMap paramsMap) {
			return putAll(paramsMap);
		}

		public Builder addParams(SerializableMap paramsMap) {
			return putAll(paramsMap);
		}

		public Builder fillRequestParams(SerializableMap paramsMap) {
			return putAll(paramsMap);
		}

		public Builder putAllObjects(SerializableMap paramsMap) {
			return putAll(paramsMap);
		}

		@Override
		public String toString() {
			String string = "";
			if (params.isEmpty() == false) {
				StringBuilder builder = new StringBuilder();
				for (Entry<String, String> entry : params.entrySet()) {
					// The separator goes before every entry after the first; for example, {a=1,
					// b=null} yields "a=1&b=", and an empty map yields "".
					if (builder.length() > 0) {
						builder.append("&");
					}
					String value = entry.getValue();
					if (value == null) {
						value = "";
					}
					builder.append(entry.getKey()).append("=").append(value);
				}
				string = builder.toString();
			}

			return string;
		}

		public Builder putAll(SerializableMap paramsMap) {
			
			if (paramsMap != null) {
				Map<String, String> map = paramsMap
						.toStringMap();
				if (map != null) {
					// Keys already present are overwritten in place and keep their first position.
					params.putAll(map);
				}
			}
			return this;
		}
	}
}
