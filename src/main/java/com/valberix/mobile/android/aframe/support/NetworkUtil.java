/*
 * Network checks and gates: isNetworkConnected scans every network the ConnectivityManager
 * reports, and isWifiConnected checks only the Wi-Fi network. requireNetwork and requireWifi
 * either run the continue callback at once or show a confirm dialog through DialogHelper, whose
 * settings button opens the system settings. Exceptions, including those thrown by callbacks that
 * run directly, are logged and the method returns quietly, with false from the checks.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.valberix.mobile.android.common.callback.ActCallbackListener;

public class NetworkUtil {

	/**
	 * 是否有可用网络
	 * @param context
	 */
	public static boolean isNetworkConnected(Context context) {
		if(context != null){
			try{
				ConnectivityManager con = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo[] info = con.getAllNetworkInfo();
				if (info != null) {
					// Returns true on the first network in CONNECTED state; a null or empty array
					// falls through to false.
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
		return false;
	}

	/**
	 * wifi 链接是否可用
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		if(context != null){
			try{
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo localNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (localNetworkInfo.isConnected()) {
					return true;
				}
			}catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
		return false;
	}
	
	public static void toastIfOffline(Context context) {
		// The message goes through ToastUtil's shared toast, so repeated offline calls replace the
		// text instead of stacking toasts.
		if(context != null && !isNetworkConnected(context)){
			ToastUtil.show(context, "网络连接不可用", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 
	 * @param context
	 * @param continueCallback 继续操作的回调
	 */
	public static void requireNetwork(final Context context,final ActCallbackListener continueCallback) {
		if(context != null){
			try{
				if (isNetworkConnected(context)) {
					if (continueCallback != null) {
						continueCallback.actCallback(true, null); // true=成功
					}
				}else{
					// When offline, the continue callback is never run: cancel does nothing and
					// the other button only opens settings, so the caller has to start the
					// operation again after the user returns.
					DialogHelper.showConfirmDialog(context, "设置网络", "网络未链接，请设置网络", "取消", 0,
							"设置网络", 0, new ActCallbackListener() {
								@Override
								public void actCallback(boolean isSuccess, Object data) {
								}
							}, new ActCallbackListener() {
								@Override
								public void actCallback(boolean isSuccess, Object data) {
									openNetworkSettings(context);
								}
							});
				}
			}catch (Exception e) {
				LogUtils2.logException(e);
			}
			
		}
	}

	/**
	 * 
	 * @param context activity 对象
	 * @param continueCallback 继续操作的回调ActCallback
	 */
	public static void requireWifi(final Context context,final ActCallbackListener continueCallback) {
		if(context != null){
			try{
				if (isWifiConnected(context)) {
					if (continueCallback != null) {
						continueCallback.actCallback(true, null);// true=成功
					}
					return ;
				}else{
					String title = "WIFI使用提醒";
					String msg = "系统发现您的WIFI未链接，为避免过多产生流量，建议设置WIFI再继续";
					String negativeBtnText = "我要继续";
					String positiveBtnText = "设置WIFI";
					// Unlike requireNetwork, choosing to continue without Wi-Fi runs the caller's
					// continue callback through the negative button, so the operation can go ahead
					// on another network.
					ActCallbackListener	negativeCallback = continueCallback;
					ActCallbackListener	positiveCallback = 	new ActCallbackListener() {
						@Override
						public void actCallback(boolean isSuccess, Object data) {
							openNetworkSettings(context);
						}
					};
					DialogHelper.showConfirmDialog(context, title, msg, negativeBtnText,0,positiveBtnText,0, negativeCallback, positiveCallback);
					return ;
				}
			}catch(Exception e){
				LogUtils2.logException(e);
			}
		}
	}
	
	private static void openNetworkSettings(Context context) {
		if (context != null) {
			try{
				Intent intent = null;
				int currentapiVersion = Build.VERSION.SDK_INT;
				System.out.println("currentapiVersion = " + currentapiVersion);
				// API levels below 11 open the settings app's WirelessSettings component by class
				// name, and 11 and above use the generic ACTION_SETTINGS screen; for example,
				// SDK_INT 10 takes the first branch.
				if (currentapiVersion < 11) {
					intent = new Intent();
					ComponentName cn = new ComponentName("com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setClassName(cn.getPackageName(), cn.getClassName());
				} else {
					intent = new Intent(Settings.ACTION_SETTINGS);
				}
				// If no activity matches the intent, the exception from startActivity is caught
				// and logged.
				context.startActivity(intent);
			}catch (Exception e) {
				LogUtils2.logException(e);
			}
		}
	}

}
