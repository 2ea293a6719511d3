package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link StringUtils}.
 */
public class StringUtil extends StringUtils {
}
