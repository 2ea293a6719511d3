package com.valberix.mobile.android.aframe.util;

import com.valberix.mobile.android.aframe.support.StringUtils;

/**
 * Older name of {@link StringUtils}.
 */
public class StringUtil extends StringUtils {
}
