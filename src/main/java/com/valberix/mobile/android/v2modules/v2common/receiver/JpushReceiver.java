/*
 * Handles JPush broadcasts and acts only when the user taps a notification. If an app task is
 * already in front, the notification's extra JSON goes straight to PushRouter. Otherwise the
 * splash screen starts with isOpenMsg set and the raw extra attached.
 */
package com.valberix.mobile.android.v2modules.v2common.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.bellelix.yizitv.splash.SplashActivity;

import java.util.List;

public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String text = bundle.getString(JPushInterface.EXTRA_ALERT);
        // The custom JSON payload. It is passed on unchanged to PushRouter or the splash screen.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            if (isAppRunning(context)) {//通知栏点击后路由push
                PushRouter.route(context, extras);
            } else {
                Intent intentSplash = new Intent(context, SplashActivity.class);
                intentSplash.setAction(Intent.ACTION_VIEW);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentSplash.putExtra("isOpenMsg", true);
                intentSplash.putExtra("extra", extras);
                context.startActivity(intentSplash);
            }

        }
    }


    /**
     * 应用是否在运行
     */
    private boolean isAppRunning(Context context) {
        // Scans up to 100 running tasks and returns true when any one has both its top and base
        // activity in this package. A task where this app's activity sits above another app's base
        // activity does not count.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(100);
        boolean ifAppRuning = false;
        for (ActivityManager.RunningTaskInfo info : appTask) {
            if (info.topActivity.getPackageName().equals(context.getPackageName()) && info.baseActivity.getPackageName().equals(context.getPackageName())) {
                ifAppRuning = true;
                break;
            }
        }
        return ifAppRuning;
    }

}
