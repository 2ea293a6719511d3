/*
 * Insertion-ordered store of Serializable values kept in one LinkedHashMap and written through
 * several alias put methods. It converts to a string map for URL building and to an object map,
 * and copies its entries into a loopj RequestParams; bulk loaders accept object maps or string
 * maps. The order of parameters in every output follows the first insertion of each key.
 */
package com.valberix.mobile.android.aframe.support;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 以 Serializable 值保存的有序参数表
 */
public class ParamsMap implements SerializableMap {

	private Map<String, Serializable> params = new LinkedHashMap<String, Serializable>();
	
	public void put(String key, Serializable value) {
		// Putting an existing key overwrites its value but keeps the key's original position in
		// the order.
		params.put(key, value);
	}

	public void putValue(String key, Serializable value) {
		put(key, value);
	}

	public void putParam(String key, Serializable value) {
		put(key, value);
	}

	public void add(String key, Serializable value) {
		put(key, value);
	}

	public Serializable get(String key) {
		return params.get(key);
	}
	
	public Serializable remove(String key) {
		return params.remove(key);
	}

	public int size() {
		return params.size();
	}

	/**
	 * Returns the live backing map, so changes made through it affect this ParamsMap.
	 */
	public Map<String,Serializable> getParams() {
		return params;
	}

	public Map<String, String> toStringMap() {
		Map<String, String> strMap = new LinkedHashMap<String, String>();
		for (Entry<String, Serializable> entry : params.entrySet()) {
			String key = entry.getKey();
			// Null values become empty strings and other values use String.valueOf; for example,
			// {id=7, name=null} yields {id="7", name=""}.
			String value = "";
			Object object = entry.getValue();
			if (object instanceof Serializable) {
				try {
					String valueStr = String.valueOf(object);
					value = valueStr;
				} catch (Exception e) {
				}
			}
			strMap.put(key, value);

		}
		return strMap;
	}

	public Map<String,Object> toObjectMap() {
		Map<String,Object> strMap = null;
		if(params == null){
			return null;
		}
		strMap = new LinkedHashMap<String, Object>();
		for (Entry<String, Serializable> entry : params.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			strMap.put(key, value);
		}
		return strMap;
	}
	
public ParamsMap putAllObjects(Map<String,Object> oldMap) {
	if(oldMap != null){
		for (Entry<String, Object> entry : oldMap.entrySet()) {
			Object value = entry.getValue();
			// Values that are not Serializable, including null, are skipped without notice.
			if (value instanceof Serializable) {
				params.put(entry.getKey(),(Serializable) value);
			}
		}
	}
	return this;
}

public ParamsMap putAllStrings(Map<String,String> oldMap) {
	if(oldMap != null){
		for (Entry<String, String> entry : oldMap.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
	}
	return this;
}

	public RequestParams fillRequestParams(RequestParams requestParams) {
		if (requestParams != null) {
			for (Entry<String, Serializable> entry : params.entrySet()) {
				String key = entry.getKey();
				// Every value is sent as a string, and null becomes "".
				requestParams.put(key, entry.getValue() != null ? entry.getValue().toString() : "");
			}

		}
		return requestParams;
	}

	public void clear() {
		params.clear();
	}

	public boolean containsValue(Object object) {
		if (params != null) {
			return params.containsValue(object);
		}
		return false;
	}


}
