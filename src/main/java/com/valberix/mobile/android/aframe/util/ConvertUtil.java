package com.valberix.mobile.android.aframe.util;

import com.valberix.mobile.android.aframe.support.DataUtils;

/**
 * Older name of {@link DataUtils}.
 */
public class ConvertUtil extends DataUtils {
}
