package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link LogUtils2}.
 */
public class ExceptionUtil extends LogUtils2 {
}
