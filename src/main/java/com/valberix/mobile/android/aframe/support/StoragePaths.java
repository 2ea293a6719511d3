/*
 * Fixed video directories on external storage, with the temporary directory nested inside the main
 * one.
 */
package com.valberix.mobile.android.aframe.support;

import android.os.Environment;

public class StoragePaths {

	public static final String videoDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/video";
	public static final String tempVideoDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/video/Temp";//临时视频目录

}
