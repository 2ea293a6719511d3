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
			// Null or empty keys are ignored. A repeated key overwrites the earlier value but
			// keeps its first position.
			if (TextUtils.isEmpty(key) == false) {
				params.put(key, value);
			}
			return this;
		}

		public Builder putInt(String key, int value) {
			return put(key, "" + value);
		}

		@Override
		public String toString() {
			// Entries are joined in insertion order, and null values give "key=". For example,
			// {a=1, b=null} gives "a=1&b=". No entries gives "".
			String string = "";
			if (params.isEmpty() == false) {
				StringBuilder builder = new StringBuilder();
				for (Entry<String, String> entry : params.entrySet()) {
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

		public Builder putAll(ParamsMap paramsMap) {
			
			if (paramsMap != null) {
				Map<String, String> map = paramsMap
						.toStringMap();
				if (map != null) {
					params.putAll(map);
				}
			}
			return this;
		}
	}
}
