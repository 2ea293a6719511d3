package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link LogUtils2}.
 */
public class LogUtils extends LogUtils2 {

	public static void e(String msg) {
		logError("LogUtils", msg);
	}
}
