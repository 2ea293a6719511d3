package com.valberix.mobile.android.aframe.support;

import android.content.Context;

/**
 * dp to px under the other names the callers use; see {@link DensityUtils}.
 */
public class DensityUtils2 extends DensityUtils {

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int toPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}
}
