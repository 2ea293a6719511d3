/*
 * Converts loosely typed values from String-keyed maps, Object arrays or plain objects into ints,
 * strings and booleans, returning a default instead of throwing. Each plain getter hands off to
 * its "Or" variant with a fixed default of 0, null or false, and errors are logged through
 * LogUtils2 and swallowed. It also builds styled text: HTML with or without images fetched through
 * ImageHelper, and a message followed by a colored title.
 */
package com.valberix.mobile.android.aframe.support;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DataUtils {

	/**
	 * fetch boolean
	 */
	public static boolean parseBoolean(String bolStr){
		return parseBooleanOr(bolStr, false);
	}
	/**
	 * fetch boolean
	 */
	public static boolean parseBooleanOr(String bolStr,boolean defVal){
		try {
			// Only a case-insensitive "true" or "false" replaces the default; "yes", "1", null or
			// "" all return defVal.
			if ("true".equalsIgnoreCase(bolStr) || "false".equalsIgnoreCase(bolStr)) {
				defVal = Boolean.valueOf(bolStr);
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return defVal;
	}
	/**
	 * get int
	 */
	public static int getInt(Object dataSet, String key) {
		return getIntOr(dataSet, key, 0);
	}
	/**
	 * getIntOr
	 */
	public static int getIntOr(Object dataSet, String key, int defVal) {
		// A non-Map dataSet or an empty key skips the lookup and returns defVal.
		if (dataSet instanceof Map && !TextUtils.isEmpty(key)) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>)dataSet;
				Object value = map.get(key);
				// Only Integer values and decimal strings are accepted; a Long, a Double or the
				// string "4.2" leaves defVal, the last after a logged NumberFormatException.
				if (value instanceof Integer) {
					defVal = (Integer)value;
				} else if (value instanceof String) {
					defVal = Integer.valueOf((String)value);
				}
			} catch (Exception e) {
				LogUtils2.logException(e);
			}					
		}
		return defVal;
	}
	/**
	 * getString
	 */
	public static String getString(Object dataSet, String key) {
		return getStringOr(dataSet, key, null);
	}
	/**
	 * getStringOr
	 */
	public static String getStringOr(Object dataSet, String key, String defVal) {
		if (dataSet instanceof Map && !TextUtils.isEmpty(key)) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>)dataSet;
				Object value = map.get(key);
				// Any non-null value becomes text, so an Integer 7 yields "7"; a missing key or a
				// null value gives defVal.
				if (value instanceof String) {
					return (String)value;
				} else if (value != null) {
					return value.toString();
				}
			} catch (Exception e) {
				LogUtils2.logException(e);
			}					
		}
		return defVal;
	}
	/**
	 * getBoolean
	 */
	public static boolean getBoolean(Object dataSet, String key) {
		return getBooleanOr(dataSet, key, false);
	}
	/**
	 * getBooleanOr
	 */
	public static boolean getBooleanOr(Object dataSet, String key, boolean defVal) {
		if (dataSet instanceof Map && !TextUtils.isEmpty(key)) {
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>)dataSet;
				Object value = map.get(key);
				// Boolean values are used as they are; strings follow the case-insensitive
				// true/false rule of parseBooleanOr, and any other type keeps defVal.
				if (value instanceof Boolean) {
					defVal = (Boolean)value;
				} else if (value instanceof String) {
					if ("true".equalsIgnoreCase((String)value)) {
						defVal = true;
					} else if ("false".equalsIgnoreCase((String)value)) {
						defVal = false;
					}
				}
			} catch (Exception e) {
				LogUtils2.logException(e);
			}					
		}
		return defVal;
	}
	/**
	 * getValue
	 */
	@SuppressWarnings("unchecked")
	public static Object getValue(Object dataSet, String key){
		if (dataSet instanceof Map && !TextUtils.isEmpty(key)) {
			try {
				Map<String, Object> map = (Map<String, Object>)dataSet;
				Object value = map.get(key);
				return value;
			} catch (Exception e) {
				LogUtils2.logException(e);
			}					
		}
		return null;
	}
	/**
	 * fromHtml
	 */
	public static Spanned fromHtml(String sourceText) {
		// Null or empty input gives null rather than an empty Spanned.
		if (!TextUtils.isEmpty(sourceText)) {
			return  Html.fromHtml(sourceText);
		}
		return null;
	}
	/**
	 * fromHtmlWithImages
	 */
	public static Spanned fromHtmlWithImages(String sourceText) {
		if (!TextUtils.isEmpty(sourceText)) {
			Html.ImageGetter imageGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					// The src of each img tag goes to ImageHelper.fetchDrawable, and its bounds
					// take the drawable's intrinsic width and height.
					Drawable drawable = ImageHelper.fetchDrawable(source);
					//使用这个方法开辟一块空间让记载的图片显示					
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					return drawable;
				}
			};
			return Html.fromHtml(sourceText, imageGetter, null);
		}
		return null;
	}
	
	public static SpannableString buildColoredText(String mesContent, String relBusTitle) {
		SpannableString spannable;
		try {
			// The title color is fixed here; any error while parsing it or building the text is
			// logged and yields null.
			String busColor = "#77b548";
			spannable = buildSpannableText(mesContent, relBusTitle, Color.parseColor(busColor));
		} catch (Exception e) {
			LogUtils2.logException(e);
			spannable = null;
		}
		return spannable;
	}
	
	public static SpannableString buildSpannableText(String mesContent, String relBusTitle, int foreColor) {
		SpannableString spannable;
		if (mesContent != null) {
			if (relBusTitle != null) {				
				// The title follows one space and only it is colored: for "Hi" and "Bus" the text
				// is "Hi Bus", st is 3 and et is 6.
				spannable = new SpannableString(mesContent +" "+ relBusTitle);
				int st = mesContent.length()+1;
				int et = st + relBusTitle.length();
				try {
					spannable.setSpan(new ForegroundColorSpan(foreColor), st, et, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					LogUtils2.logException(e);
				}
			} else {
				spannable = new SpannableString(mesContent);
			}
		} else {
			// Null content gives an empty spannable and drops any title; a null title leaves the
			// content uncolored.
			spannable = new SpannableString("");
		}
		return spannable;
	}
	
	/**
	 * pickRandom
	 */
	public static int[] pickRandom(int[] kisuf, int limit) {
		int[] ret;
		// Returns null unless 0 < limit < kisuf.length, so asking for as many elements as the
		// array holds is also rejected.
		if (kisuf == null || kisuf.length <= limit || limit <= 0) {
			ret = null;
		} else {
			ret = new int[limit];
			List<Integer> dirr = new ArrayList<Integer>();
			Random rr = new Random();
			// Indices are drawn again until an unused one comes up, so 3 picks from 5 elements
			// come from 3 different positions; equal values at different positions can still
			// repeat.
			for (int i = 0; i < limit; i++) {
				int rnd = rr.nextInt(kisuf.length);
				while (dirr.contains(rnd)) {
					rnd = rr.nextInt(kisuf.length);
				}
				ret[i] = kisuf[rnd];
				dirr.add(rnd);
			}
		}
		return ret;		
	}
	/**
	 * filterEmpty
	 */
	public static List<String> filterEmpty(List<String> dataList) {
		// Returns a new list every time, empty for null input, with null and "" entries dropped
		// and order kept.
		List<String> newDataList = new ArrayList<String>();
		if (dataList != null) {			
			for (String data : dataList) {
				if (!TextUtils.isEmpty(data)) {
					newDataList.add(data);
				}
			}
		}
		return newDataList;			
	}
	/**
	 * parseDouble
	 */
	public static double parseDouble(String num){
		try {
			// Null or unparsable text ends in a logged exception and 0.
			double parsedNum = new Double(num);
			return parsedNum;
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return 0d;
	}
	
	/**
	 * for fetch integer
	 */
	public static int toInt(Object intObj) {
		return toIntOr(intObj, 0);
	}
	/**
	 * for fetch integer
	 */
	public static int toIntOr(Object intObj, int defVal) {
		try {
			// Accepts an Integer or a decimal String, as getIntOr does; any other type returns
			// defVal.
			if (intObj instanceof Integer) {
				defVal = (Integer)intObj;
			} else if (intObj instanceof String) {
				defVal = Integer.valueOf((String)intObj);
			}			
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
		return defVal;
	}
	/**
	 * for fetch string
	 */
	public static String toStr(Object strObj) {
		if (strObj != null) {
			try {
				return strObj.toString();				
			} catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
		return null;
	}
	// Other names callers use for toStr / toBoolean.
	public static String toString(Object strObj) {
		return toStr(strObj);
	}

	public static String asString(Object strObj) {
		return toStr(strObj);
	}

	public static boolean asBoolean(Object bstr) {
		return toBoolean(bstr);
	}

	/**
	 * getIntAt
	 */
	public static int getIntAt(Object[] fields, int index) {
		// An index at or past the end returns 0 here, and getStringAt returns null in the same
		// case.
		if (fields != null && fields.length > index) {
			int value = toInt(fields[index]);
			return value;
		}
		return 0;
	}
	
	/**
	 * getStringAt
	 */
	public static String getStringAt(Object[] fields, int index) {
		if (fields != null && fields.length > index) {
			String value = toStr(fields[index]);
			return value;
		}
		return null;
	}
	/**
	 * toBoolean
	 */
	public static boolean toBoolean(Object bstr){
		// Goes through toStr, so Boolean.TRUE and the string "TRUE" both give true, and any other
		// object gives false.
		return parseBoolean(toStr(bstr));
	}

}
