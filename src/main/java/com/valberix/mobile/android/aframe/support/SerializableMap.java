package com.valberix.mobile.android.aframe.support;

import java.io.Serializable;
import java.util.Map;

/**
 * A serializable parameter map; {@link ParamsMap} is the one implementation.
 */
public interface SerializableMap extends Serializable {

	Map<String, String> toStringMap();
}
