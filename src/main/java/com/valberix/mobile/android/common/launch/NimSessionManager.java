/*
 * Sets up the instant-messaging SDK and logs in. initSdk passes the SDK the options built here,
 * together with the account and token saved by an earlier successful login, or null. Login uses
 * the two values from BaseApplication. On success they are saved for the next initSdk, the UI kit
 * account is set, notifications are turned on, and the notification config is rebuilt from what
 * buildSdkOptions stored. An optional Handler learns the outcome as message 1, 0 or -1.
 */
package com.valberix.mobile.android.common.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentMsgLoginedActivity;

public class NimSessionManager {
    private Context context;

    public NimSessionManager(Context context) {
        this.context = context;
    }

    public void checkAndLogin(final Handler nimLoginHandler) {
        // The result of shouldReLogin is discarded, so login is always attempted.
        NIMClient.getStatus().shouldReLogin();
        loginWithCredentials(nimLoginHandler);
    }

    public void initSdk() {
        NIMClient.init(context, loadSavedLoginInfo(), buildSdkOptions());
    }

    private SDKOptions buildSdkOptions() {
        SDKOptions options = new SDKOptions();

        // 配置保存图片，文件，log等数据的目录
        // 如果 options 中没有设置这个值，SDK 会使用下面代码示例中的位置作为 SDK 的数据目录。
        // 该目录目前包含 log, file, image, audio, video, thumb 这6个目录。
        // 如果第三方 APP 需要缓存清理功能， 清理这个目录下面个子目录的内容即可。
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim";
        // The SDK's data lives under external storage, in a folder named after the app package.
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图，默认为 true
        options.preloadAttach = true;

        // Thumbnails are sized to half the screen width.
        options.thumbnailSize = ScreenUtils.getScreenWidth(context) / 2;
        options.appKey = BaseApplication.yunXinAppKey;

        // The provider gives the SDK no user info, avatars or names, only the default head icon
        // resource.
        UserInfoProvider provider = new UserInfoProvider() {


            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public int getDefaultIconResId() {
                return R.drawable.default_headpic;

            }

            @Override
            public Bitmap getTeamIcon(String teamId) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }
        };
        options.userInfoProvider = provider;
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();


        statusBarNotificationConfig.notificationEntrance = TalentMsgLoginedActivity.class;
        statusBarNotificationConfig.notificationSmallIconId = R.drawable.ic_launcher;
        options.statusBarNotificationConfig = statusBarNotificationConfig;
        // The config is saved as JSON so that loadNotificationConfig can read its down-time
        // settings after login.
        PrefsUtil.put(context, "KEY_STATUS_BAR_NOTIFICATION_CONFIG", JSONObject.toJSONString(statusBarNotificationConfig));
        return options;
    }

    /**
     * 获取保存的云信登录信息，可能为空
     */
    private LoginInfo loadSavedLoginInfo() {
        // Both values must be non-empty; otherwise the SDK is started with null login info.
        String account = PrefsUtil.getString(context, "nim_accid", "");
        String token = PrefsUtil.getString(context, "nim_token", "");
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(token))
            return null;
        return new LoginInfo(account, token);
    }

    public void login2() {
        // This runs the same login with no handler, so the outcome is not reported.
        loginWithCredentials(null);
    }

    public void loginWithCredentials(Handler nimLoginHandler) {
        // The account comes from getMainAppKey and the token from getSecondaryAppKey.
        LoginInfo loginInfo = new LoginInfo(BaseApplication.getMainAppKey(), BaseApplication.getSecondaryAppKey()); // 配置自己的token云信登录信息
        doLogin(loginInfo, nimLoginHandler);
    }

    private void doLogin(LoginInfo loginInfo, final Handler nimLoginHandler) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                String account = param.getAccount();
                // The values are saved under the keys loadSavedLoginInfo reads. The account
                // returned by the login is saved separately under "NIM_ACOUNT".
                PrefsUtil.putString(context, "nim_accid",BaseApplication.getMainAppKey());
                PrefsUtil.putString(context, "nim_token",BaseApplication.getSecondaryAppKey());
                PrefsUtil.putString(context, "NIM_ACOUNT", account);
                NimUIKit.setAccount(account);
                // 初始化消息提醒
                NIMClient.toggleNotification(true);

                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(loadNotificationConfig());

                // Starts building the data cache asynchronously.
                DataCacheManager.buildDataCacheAsync();

                if (nimLoginHandler != null) {
                    // 1 means success, 0 a failure code and -1 an exception. With a null handler
                    // nothing is sent.
                    nimLoginHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailed(int code) {
                if (nimLoginHandler != null) {
                    nimLoginHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onException(Throwable cause) {
                LogUtils2.logInfo("TAG", cause.toString());
                if (nimLoginHandler != null) {
                    nimLoginHandler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * 加载状态栏配置
     */
    private StatusBarNotificationConfig loadNotificationConfig() {
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        statusBarNotificationConfig.notificationEntrance = TalentMsgLoginedActivity.class;
        statusBarNotificationConfig.notificationSmallIconId = R.drawable.ic_launcher;
        // A fresh config gets the entrance and icon, and only the down-time fields are copied from
        // the stored JSON.
        String jsonToStatusBarNotificationConfig = PrefsUtil.getString(context, "KEY_STATUS_BAR_NOTIFICATION_CONFIG", "");
        try {
           JSONObject objs = JSONObject.parseObject(jsonToStatusBarNotificationConfig);
            // If parsing yields no object, null is returned, and the caller passes that null to
            // updateStatusBarNotificationConfig.
            if ((objs == null) || (statusBarNotificationConfig == null)) {
                statusBarNotificationConfig = null;
            } else {
                statusBarNotificationConfig.downTimeBegin = objs.getString("downTimeBegin");
                statusBarNotificationConfig.downTimeEnd = objs.getString("downTimeEnd");
                statusBarNotificationConfig.downTimeToggle = objs.getBoolean("downTimeToggle");
            }
        } catch (JSONException e) {
            // On a parse error the config is returned without the stored down-time values.
            e.printStackTrace();
        }
        return statusBarNotificationConfig;
    }
}
