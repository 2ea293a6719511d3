/*
 * Static shortcuts for login checks: whether an activity is the login screen, opening that screen,
 * whether a session exists, and which account type StateFlag reports.
 */
package com.valberix.mobile.android.common.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;

/**
 * 功能说明/处理/边界：<br>
 *      1.登录判断的模块帮助方法类, 方便统一调用
 *
 */
public class LoginHelper {
    
    /**
     *  判断是否在登录页面
     * */
    public static boolean isLoginActivity(Activity context){
    	return (context instanceof NewUserLoginActivity);
    }
    /**
     *  启动登录Activity
     * */
    public static void startLoginActivity(Context context){
    	Intent intet = new Intent(context, NewUserLoginActivity.class);
        context.startActivity(intet);
    }
    /**
     * 功能说明:是否已登录
     * */
    public static boolean isLoggedIn() {
        // True only when a session id is set, the current user exists and that user has an id.
        return (BaseApplication.sessionId!=null)&& (BaseApplication.getCurrentUser()!=null)&&(BaseApplication.getCurrentUser().hasId());
    }
    
    /**是否是个人用户*/
    public static boolean isPersonalUser(){
    	int state = StateFlag.getState();
    	// State 0 means personal and 1 means company; any other value is neither.
    	return state == 0;
    }
    
    /**是否是企业用户*/
    public static boolean isCompanyUser(){
    	int state = StateFlag.getState();
    	return state == 1;
    }
    
}
