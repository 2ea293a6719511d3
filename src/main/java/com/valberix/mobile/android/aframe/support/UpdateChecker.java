/*
 * Compares the installed versionCode with the latest code held by BaseApplication. checkUpdate
 * then shows a confirm dialog, calls the callback or shows a toast, depending on whether an update
 * exists and on isQuiet. Each call to hasNewVersion also stores the installed code in the static
 * localVersionCode.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.widget.dialog.CommonDialog;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

public class UpdateChecker {
	private static String logTag = "UPDATE_VERSION";
	/**
	 * Stays at -1 until the first successful package lookup. If that lookup fails, any positive
	 * code from getLastedVersionCode counts as newer.
	 */
	private static int localVersionCode = -1;
	
	public static boolean hasNewVersion(Context context) {
		boolean result = false;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String appVersion = info.versionName; // 版本名
			localVersionCode = info.versionCode;
			System.out.println(localVersionCode + " " + appVersion);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(logTag, e.getMessage(), e);
		}
		// Example: an installed code of 12 and a latest code of 13 give true, while a latest code
		// of 12 or 0 gives false.
		int LastedVersionCode = BaseApplication.getInstance().getLastedVersionCode();
		// Values of 0 or below from getLastedVersionCode never report an update.
		if (LastedVersionCode > 0 && LastedVersionCode > localVersionCode) {
			result = true;
		}
		return result;
	}
	
	/**
	 * 
	 * @param context
	 * @param isQuiet = true = 即使没有新版本不提示任何内容
	 */
	public static void checkUpdate(final Context context, final ActCallbackListener callback,
								   boolean isQuiet) {
		try {
			boolean hadNewUpdateVersion = hasNewVersion(context);
			if (hadNewUpdateVersion) {
				// Non-quiet mode shows the dialog and leaves the callback to its upgrade button;
				// quiet mode calls the callback at once with true.
				if(isQuiet == false){
					showUpdateDialog(context,callback);
				}else{
					if(callback != null){
						callback.actCallback(true, null);//true=可继续操作
					}
				}
			}else{//已经是最新版本
				// In quiet mode, when no update exists, the callback is not called at all.
				if(isQuiet == false){//非安静模式提示
					ToastUtil.show(context,"当前版本已是最新版本",Toast.LENGTH_LONG);
				}
			}
		}catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	public static void showUpdateDialog(Context context,
			final ActCallbackListener callback) {

		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		// Only the upgrade button calls the callback; the listener on the other button is empty.
		builder.setPositiveButton("立即升级", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.actCallback(true, null);
						}
					}
				})
				.setNegativeButton("稍后再说",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
							}
						});
		builder.create().show();
	}

}
