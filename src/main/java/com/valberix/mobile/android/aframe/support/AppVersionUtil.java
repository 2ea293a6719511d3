package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link DeviceUtil}.
 */
public class AppVersionUtil extends DeviceUtil {
}
