// Stand-in for NetEase IM (nimlib) NIMClient: entry point of the small in-process IM (see InProcessIM).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    static SDKOptions options;
    static StatusBarNotificationConfig notificationConfig;
    static NimStrings strings;
    static boolean notification;

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (info != null) InProcessIM.login(info.getAccount());
    }

    public static StatusCode getStatus() {
        return InProcessIM.status;
    }

    /**
     * Builds one instance per class with its no-argument constructor, so it works only for
     * concrete classes, while the SDK's services are interfaces that the library implements.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        notification = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }
}
