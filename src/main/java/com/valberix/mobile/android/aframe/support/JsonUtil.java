package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link JsonUtils}.
 */
public class JsonUtil extends JsonUtils {
}
