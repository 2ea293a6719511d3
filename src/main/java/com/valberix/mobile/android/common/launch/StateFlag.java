/*
 * Holds a process-wide flag, 1 for on and 0 for off, that starts at 0 each time the class loads.
 * enable and disable set it and write it as a string under the user type key. The stored value is
 * never read back in this class.
 */
package com.valberix.mobile.android.common.launch;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;

public class StateFlag {
    private static int state;

    static {
        state=0;
    }
    public static Context getAppContext(){
        return BaseApplication.getInstance();
    }
    public static void enable(){
        state=1;
        PrefsUtil.put(getAppContext(), LoginConstants.Keys.userTypeKey,String.valueOf(state));
    }
    public static void disable(){
        state=0;
        PrefsUtil.put(getAppContext(), LoginConstants.Keys.userTypeKey,String.valueOf(state));
    }
    public static boolean isOn(){
        return state==1;
    }
    public static boolean isOff(){
        return state==0;
    }

    public static int getState() {
        return state;
    }
}
