// Stand-in for NetEase IM UIKit TimeUtil: seconds as mm:ss or hh:mm:ss.
package com.netease.nim.uikit.common.util.sys;

import java.util.Locale;

public class TimeUtil {
    public static String secToTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
