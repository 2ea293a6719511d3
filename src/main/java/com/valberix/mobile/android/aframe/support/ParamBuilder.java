package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link UrlParams}.
 */
public class ParamBuilder extends UrlParams {

	public static UrlParams.Builder create() {
		return newBuilder();
	}
}
