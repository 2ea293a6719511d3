/*
 * Reads and writes key/value pairs in the private SharedPreferences file named "config", caching
 * the SharedPreferences in a static field that whichever method runs first creates. put and get
 * choose the typed accessor from the simple class name of the value or default, so the default's
 * type decides how a key is read. Writes commit synchronously, failures are logged, and both
 * getters return null on error.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsUtil {

	/**
	 * Bound to the first Context passed in; later calls reuse it whatever context they pass.
	 */
	private static SharedPreferences prefs = null;

	public static void put(Context context, String key, Object object) {
		try{
			if (object == null) {
				// A null value is stored as the empty string.
				object = "";
			}
			String type = object.getClass().getSimpleName();
			if(prefs == null)
				prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			if ("String".equals(type)) {
				editor.putString(key, (String) object);
			} else if ("Integer".equals(type)) {
				editor.putInt(key, ((Integer) object).intValue());
			} else if ("Boolean".equals(type)) {
				editor.putBoolean(key, ((Boolean) object).booleanValue());
			} else if ("Float".equals(type)) {
				editor.putFloat(key, ((Float) object).floatValue());
	
			} else if ("Long".equals(type)) {
				editor.putLong(key, ((Long) object).longValue());
			}
	
			// Types other than the five above, such as Double, match no branch, so this commit
			// writes nothing new.
			editor.commit();
		}catch (Exception e) {
			LogUtils2.logException(e);
		}
		
	}

	public static Object get(Context context, String key, Object defaultObject) {
		try{
			if (defaultObject == null) {
				defaultObject = "";//默认是空字符串
			}
			String type = defaultObject.getClass().getSimpleName();
			if(prefs == null)
				prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
			// Example: get(ctx, "count", 0) autoboxes the default to Integer and reads with
			// getInt; if the stored value has another type, the ClassCastException is logged and
			// null is returned.
			if ("String".equals(type)) {
				return prefs.getString(key, (String) defaultObject);
			} else if ("Integer".equals(type)) {
				return prefs.getInt(key, (Integer) defaultObject);
			} else if ("Boolean".equals(type)) {
				return prefs.getBoolean(key, (Boolean) defaultObject);
			} else if ("Float".equals(type)) {
				return prefs.getFloat(key, (Float) defaultObject);
			} else if ("Long".equals(type)) {
				return prefs.getLong(key, (Long) defaultObject);
			}
		}catch (Exception e) {
			LogUtils2.logException(e);
		}
		// Also reached when the default's type is none of the five supported ones.
		return null;
	}

	/**
	 * 删除使用 Preferences 保存的参数
	 * 
	 * @param context
	 * @param key
	 *            要删除的键
	 */
	public static void remove(Context context, String key) {
		try{
			if(prefs == null)
				prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}catch (Exception e) {
			LogUtils2.logException(e);
		}

	}

	public static void putString(Context context, String key, String object) {
		try{
			if(prefs == null)
				prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
			Editor editor = prefs.edit();

			editor.putString(key, object);
			editor.commit();
		}catch (Exception e) {
			LogUtils2.logException(e);
		}

	}
	
	public static void putBoolean(Context context, String key, Boolean object) {
	try{
		if(prefs == null)
			prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		Editor editor = prefs.edit();

		editor.putBoolean(key, object);
		editor.commit();
	}catch (Exception e) {
		LogUtils2.logException(e);
	}

}

	public static String getString(Context context, String key, String defaultObject) {
		try{
			if(prefs == null)
				prefs = context.getSharedPreferences("config",Context.MODE_PRIVATE);			
			return prefs.getString(key, defaultObject);

		}catch (Exception e) {
			LogUtils2.logException(e);
		}
		return null;
	}
	
	
	
}
