package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
	
	/**
	 * One shared Toast, built with the first context's application context. Later calls replace its text and duration
	 * instead of stacking new toasts.
	 */
	private static Toast toast = null;
	public static void show(Context ctx,String text,int during){
		try{
			if(toast == null){
				toast = Toast.makeText(ctx.getApplicationContext(), text, during);
			}else{
				toast.setText(text);
				toast.setDuration(during);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}catch (Exception e) {
			LogUtils2.logException(e);
		}
	}
}
