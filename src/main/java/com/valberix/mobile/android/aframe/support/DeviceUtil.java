/*
 * Device queries: the app's version name, whether an active network is connected, and the
 * app-specific external files directory, which falls back to an empty string and a toast when
 * external storage is not mounted.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 设备操作
 */
public class DeviceUtil {

	public static String getVersionName(Context context) {
		// Stays empty if the package lookup throws NameNotFoundException.
		String ver = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	/**
	 * 判断当前是否已经连接网络
	 * @return boolean
	 */
	public static boolean isConnected(Context context) {
		
		boolean isConnected = false;
		
		// A null context returns false without touching any system service.
		if(context != null){
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		}
		return isConnected;
	}
	
	/**
	 * 获取应用在外部存储上的文件目录，没有SD卡时返回空字符串
	 */
	public static String getSdCardDir(Context context) {
		// Only MEDIA_MOUNTED counts as usable; read-only and all other storage states take the
		// toast-and-empty-string branch.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//SD卡可以使用
	    File sdDir = null;
	    if (sdCardExist) {
	        sdDir = context.getExternalFilesDir(null);
	    } else {
	    	Toast.makeText(context, "没有SD卡,无法存储!", Toast.LENGTH_SHORT).show();
	        return "";
	    }
	    return sdDir.toString();
	}
	
}
