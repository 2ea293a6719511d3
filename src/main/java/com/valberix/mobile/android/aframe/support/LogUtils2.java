/*
 * Thin wrappers over android.util.Log that replace a null message with an empty string;
 * logException logs under the tag "ERROR" and ignores a null exception.
 */
package com.valberix.mobile.android.aframe.support;

import android.util.Log;

public class LogUtils2 {
    public static void logInfo(String tag ,String msg){
        Log.i(tag, msg==null? "":msg);
    }
    public static void logError(String tag ,String msg){
        Log.e(tag, msg==null? "":msg);
    }
    public static void logException(Exception e) {
        if(e!=null) {
            Log.e("ERROR", e.getMessage(), e);
        }
    }
}
