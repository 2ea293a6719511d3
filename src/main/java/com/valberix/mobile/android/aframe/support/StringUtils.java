package com.valberix.mobile.android.aframe.support;

/**
 * String checks used all over the app.
 */
public class StringUtils {

	/** true for null or a sequence of length 0 (TextUtils.isEmpty semantics). */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
