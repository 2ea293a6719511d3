/*
 * Holds named values in a two-level map. The outer key identifies one activity or fragment object,
 * and the inner map holds that object's parameters. Every put, get and remove turns its owner into
 * a key and hands off to a private helper. The helpers do nothing or return null when the key or
 * name is empty, so a null owner or a blank name has no effect.
 */
package com.valberix.mobile.android.aframe.cache;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

import java.util.HashMap;
import java.util.Map;

public class ParamStore<T> {
	private Map<String, Map<String, T>> params = new HashMap<String, Map<String, T>>();

	public static String instanceKey(Object instance) {
		// Example key: "a.b.MyFragment#12345". Two owners share values only if both the class name
		// and hashCode match. A null owner yields null, which every helper rejects.
		return instance != null ? instance.getClass().getName() + "#" + instance.hashCode() : null;
	}

	public void put(BaseFrameActivity activity, String paramName, T paramValue) {
		String insKey = instanceKey(activity);
		putValue(insKey, paramName, paramValue);
	}

	public void put(Fragment fragment, String paramName, T paramValue) {
		String insKey = instanceKey(fragment);
		putValue(insKey, paramName, paramValue);
	}

	public T get(BaseFrameActivity activity, String paramName) {
		String insKey = instanceKey(activity);
		return getValue(insKey, paramName);
	}

	public T get(Fragment fragment, String paramName) {
		String insKey = instanceKey(fragment);
		return getValue(insKey, paramName);
	}

	public T remove(BaseFrameActivity activity, String paramName) {
		String insKey = instanceKey(activity);
		return removeValue(insKey, paramName);
	}

	public T remove(Fragment fragment, String paramName) {
		String insKey = instanceKey(fragment);
		return removeValue(insKey, paramName);
	}

	public Map<String, T> removeAllParams(BaseFrameActivity activity) {
		String insKey = instanceKey(activity);
		return removeAll(insKey);
	}

	public Map<String, T> removeAllParams(Fragment fragment) {
		String insKey = instanceKey(fragment);
		return removeAll(insKey);
	}

	private void putValue(String insKey, String paramName, T paramValue) {
		// Null values are dropped, so a value can only be cleared through remove.
		if (hasText(insKey) && hasText(paramName) && paramValue != null) {
			if (params.containsKey(insKey)) {
				params.get(insKey).put(paramName, paramValue);
			} else {
				Map<String, T> map = new HashMap<String, T>();
				map.put(paramName, paramValue);
				params.put(insKey, map);
			}
		}
	}

	private T getValue(String insKey, String paramName) {
		return hasText(insKey) && hasText(paramName) && params.containsKey(insKey) ? params.get(insKey).get(paramName)
				: null;
	}

	private T removeValue(String insKey, String paramName) {
		// Returns null both when the owner has no map and when the name is absent from it.
		return hasText(insKey) && hasText(paramName) && params.containsKey(insKey)
				&& params.get(insKey).containsKey(paramName) ? params.get(insKey).remove(paramName) : null;
	}

	private Map<String, T> removeAll(String insKey) {
		// Drops the owner's whole inner map and hands it back, or returns null if the owner had
		// none.
		return hasText(insKey) && params.containsKey(insKey) ? params.remove(insKey) : null;
	}

	private boolean hasText(String text) {
		return !TextUtils.isEmpty(text);
	}
}
