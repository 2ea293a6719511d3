/*
 * Static shortcuts for moving between screens and for session checks. Most methods build an
 * explicit Intent and start it on the given context. School detail opening is passed on to
 * `SchoolDetailLauncher`. `signIn` runs a points request on a `HandlerTask` and shows a dialog or
 * a toast from its result. `ensureLoggedIn` relies on `logoutToLogin`: when no user is logged in
 * it sends them to the login screen and returns false so the caller can stop.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.activity.ActivityStack;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.dialog.SignInDialog;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrQiuzhiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostPublishAvtivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.SchoolDetailLauncher;
import com.valberix.mobile.android.v2modules.v2talhome.data.TalentHomeRepository;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentQiuzhiMsgListActivity;

import java.util.Map;

/**
 * 页面跳转工具
 */
public class NavigationHelper {

    /**
     * 打开校园活动详情
     */
    public static void openSchoolActivity(Context context, Object data, int toFlag) {
        SchoolDetailLauncher.openActivityDetail(context, data, toFlag);
    }

    /**
     * 打开校园课程
     */
    public static void openSchoolCourse(Context context, Object data, int toFlag) {
        SchoolDetailLauncher.openCourseDetail(context, data, toFlag);
    }

    /**
     * 打开职位发布
     */
    public static void openHrPublish(Context context) {
        Intent intent = new Intent(context, HrPostPublishAvtivity.class);
        context.startActivity(intent);

    }

    /**
     * 打开应用市场
     */
    public static void openAppStore(Context context) {
        try {
            // Builds a market URI for the app's own package id; if no installed app handles it,
            // startActivity throws and the catch below shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, "您还没有装任何应用哦!", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * 打开HR消息中心
     */
    public static void openHrMessages(Context context) {
        Intent intentAction = new Intent(context, HrQiuzhiMsgListActivity.class);
        // setFlags replaces any existing flags with NEW_TASK alone; the back_to extra carries the
        // home class name as a plain string.
        intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAction.putExtra(AppConstants.backTo, "HrLoginedHomeActivity");
        context.startActivity(intentAction);
    }

    /**
     * 打开Talent消息中心
     */
    public static void openTalentMessages(Context context) {
        Intent intentAction = new Intent(context, TalentQiuzhiMsgListActivity.class);
        intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAction.putExtra(AppConstants.backTo, "TalentLoginedHomeActivity");
        context.startActivity(intentAction);
    }

    /**
     * 用户签到
     */
    public static void signIn(final Context context) {
        new HandlerTask() {
            private Map<String,Object> result;

            @Override
            protected void onMessage() {
                // Three outcomes: a null result shows the generic failure toast, success shows
                // SignInDialog, and failure shows the server's msg.
                if (result != null) {
                    boolean success = DataUtils.toBoolean(result.get("success"));
                    String msg = DataUtils.toStr(result.get("msg"));
                    if (success) {
                        SignInDialog dialog = new SignInDialog(context);
                        dialog.create().show();
                    } else {
                        ToastUtil.show(context, msg, Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(context, "签到失败!", Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                TalentHomeRepository bpo = new TalentHomeRepository(context);
                // The request runs in doWork, and its map is kept in the task field for onMessage
                // to read.
                result = bpo.addLoginPoints();
            }
        }.execute();
    }

    /**
     * 关闭其他页面，只保留指定页面
     */
    public static void finishAllExcept(Class classes) {
        ActivityStack.getInstance().finishAllExcept(classes);
    }

    /**
     * 登录已失效
     */
    public static void logoutToLogin(Context context) {
        // The login screen is started before the others are finished, so the stack never empties
        // and only NewUserLoginActivity remains.
        LoginHelper.startLoginActivity(context);
        ActivityStack.getInstance().finishAllExcept(NewUserLoginActivity.class);
    }

    /**
     * 确保已经登录
     */
    public static boolean ensureLoggedIn(Context context) {
        // Returns true with no side effect when a user is logged in.
        boolean result = true;
        // 当前账号未登录时,提示用户登录
        if (!LoginHelper.isLoggedIn()) {
            NavigationHelper.logoutToLogin(context);
            result = false;
        }
        return result;
    }


}
