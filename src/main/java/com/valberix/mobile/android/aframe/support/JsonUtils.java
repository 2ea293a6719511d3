/*
 * Null-tolerant JSON readers that return a caller-given default instead of throwing. Most getters
 * come in a JSONObject form and a String form; the String form parses the text and delegates,
 * falling back to the default when the text is empty or malformed. The optValue overloads pick the
 * getter by the default's type, and toMap flattens an object's top-level entries into strings
 * through getString and MapUtils2.putNonEmpty. Caught exceptions only print stack traces, and only
 * while debugLog is true.
 */
package com.valberix.mobile.android.aframe.support;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Gates the stack-trace printing in every catch below; no caught exception is rethrown.
     */
    public static boolean debugLog = true;

    public static Integer getInteger(JSONObject jsonObject, String key, Integer defaultValue) {
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                // optInt falls back to the default when the key is missing or its value cannot be
                // read as a number. A null default makes intValue() throw, which the catch
                // swallows, so the method returns null.
                defaultValue = jsonObject.optInt(key, defaultValue.intValue());
            } catch (Exception e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    /**
     * Parses the text on every call; an empty or malformed string returns the default unchanged.
     */
    public static Integer getInteger(String jsonData, String key, Integer defaultValue) {
        if (!StringUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                defaultValue = getInteger(jsonObject, key, defaultValue);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    // optValue: the getter matching the default value's type.
    public static String optValue(JSONObject jsonObject, String key, String defaultValue) {
        return getString(jsonObject, key, defaultValue);
    }
    public static int optValue(JSONObject jsonObject, String key, int defaultValue) {
        return getInt(jsonObject, key, defaultValue);
    }
    public static boolean optValue(JSONObject jsonObject, String key, boolean defaultValue) {
        return getBoolean(jsonObject, key, defaultValue);
    }
    public static JSONObject optValue(JSONObject jsonObject, String key, JSONObject defaultValue) {
        return getJSONObject(jsonObject, key, defaultValue);
    }
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        // Boxing the int means the default is never null here, so the result always unboxes
        // safely.
        return getInteger(jsonObject, key, Integer.valueOf(defaultValue));
    }
    public static int getInt(String jsonData, String key, int defaultValue) {
        return getInteger(jsonData, key, Integer.valueOf(defaultValue));
    }
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                String optString = jsonObject.optString(key, defaultValue);
                // An empty string stored under the key is replaced as well: {"name":""} with
                // default "n/a" gives "n/a".
                if (StringUtils.isEmpty(optString)) {
                    optString = defaultValue;
                }
                defaultValue = optString;
            } catch (Exception e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    public static String getString(String jsonData, String key, String defaultValue) {
        if (!StringUtils.isEmpty(jsonData)) {
            try {
                // A null key still parses the text, then the JSONObject overload returns the
                // default.
                JSONObject jsonObject = new JSONObject(jsonData);
                defaultValue = getString(jsonObject, key, defaultValue);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                // getJSONObject throws when the key is missing or holds something other than an
                // object, so {"content":"x"} returns the default.
                defaultValue = jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    public static JSONObject getJSONObject(String jsonData, String key, JSONObject defaultValue) {
        if (!StringUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                defaultValue = getJSONObject(jsonObject, key, defaultValue);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                // Same rule as getJSONObject: a missing key or a non-array value returns the
                // default.
                defaultValue = jsonObject.getJSONArray(key);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
    /**
     * The Boolean default is unboxed whenever the fallback is taken, so a null default throws
     * NullPointerException outside any catch.
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, Boolean defaultValue) {
        boolean result;
        if (jsonObject != null && !StringUtils.isEmpty(key)) {
            try {
                // getBoolean throws JSONException for a missing key or a value it cannot read as a
                // boolean, which leads to the default.
                result = jsonObject.getBoolean(key);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
                result = defaultValue;
            }
        } else {
            result = defaultValue;
        }
        return result;
    }
    public static boolean getBoolean(String jsonData, String key, Boolean defaultValue) {
        boolean result;
        if (StringUtils.isEmpty(jsonData)) {
            result = defaultValue;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                result = getBoolean(jsonObject, key, defaultValue);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * A null source gives null, not an empty map. Each value is read with getString and default
     * "", so empty values are stored as "" and non-string values as their text form; putNonEmpty
     * drops only an empty key.
     */
    public static Map<String, String> toMap(JSONObject sourceObj) {
        Map<String, String> keyAndValueMap = null;

        if (sourceObj != null) {
            keyAndValueMap = new HashMap<String, String>();

            Iterator<String> iter = sourceObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                MapUtils2.putNonEmpty(keyAndValueMap, key, getString(sourceObj, key, ""));
            }
        }

        return keyAndValueMap;
    }

    /**
     * Empty or malformed text gives null rather than an empty map.
     */
    public static Map<String, String> toMap(String source) {
        Map<String, String> map = null;
        if (!StringUtils.isEmpty(source)) {
            try {
                JSONObject jsonObject = new JSONObject(source);
                map = toMap(jsonObject);
            } catch (JSONException e) {
                if (debugLog) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
