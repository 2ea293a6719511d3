/*
 * Pairs a string key with an object value; both are set once by the constructor and are only read
 * after that.
 */
package com.valberix.mobile.android.common.widget.picker;

/**
 * 键值对
 */
public class KeyValuePair {

    private String key;

    private Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

}
