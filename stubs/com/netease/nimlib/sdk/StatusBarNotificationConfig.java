// Stand-in for NetEase IM (nimlib) StatusBarNotificationConfig: notification settings.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeToggle;
}
