/*
 * Wraps MobclickAgent calls for session configuration, activity resume and pause, page start and
 * end, and process shutdown, catching and logging any exception through LogUtils2 so analytics
 * failures never reach the caller.
 */
package com.valberix.mobile.android.aframe.analytics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valberix.mobile.android.aframe.support.LogUtils2;

public class AnalyticsHelper {
	
	public static void setup(Context context) {
		try{
			// 30 * 60 * 1000L is 1,800,000 ms, which gives a 30-minute session continuation
			// interval.
			MobclickAgent.setSessionContinueMillis(30 * 60 * 1000L);// 自定义时间间隔
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(context);
		}catch (Exception  e) {
			LogUtils2.logException(e);
		}
	}
	
	public static void resumeActivity(Activity context) {
		try{
			MobclickAgent.onResume(context); // 统计时长   
		}catch (Exception  e) {
			LogUtils2.logException(e);
		}
	}
	
	public static void pauseActivity(Activity context) {
		try{
			MobclickAgent.onPause(context);
		}catch (Exception  e) {
			LogUtils2.logException(e);
		}
	}
	
	public static void startPage(Context context) {
		try{
			// The page name is the context's fully qualified class name, so startPage and endPage
			// pair up only when they are given contexts of the same class.
			MobclickAgent.onPageStart(context.getClass().getName()); // 统计页面
		}catch (Exception  e) {
			LogUtils2.logException(e);
		}
	}
	
	public static void endPage(Context context) {
		try{
			MobclickAgent.onPageEnd(context.getClass().getName());
		}catch (Exception  e) {
			LogUtils2.logException(e);
		}
	}
	
	public static void killProcess(Context context) {
		try{
			MobclickAgent.onKillProcess(context);  // 保持数据
		}catch (Exception  e) {
			LogUtils2.logException(e);
		}
	}

}
