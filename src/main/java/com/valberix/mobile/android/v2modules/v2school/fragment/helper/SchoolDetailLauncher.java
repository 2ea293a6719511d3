/*
 * Builds and starts the school module's activity and course detail screens from list item data.
 * Activity data contributes only its activityId plus toFlag; course data adds name, icon, isRegist
 * and url. launch, openActivityDetail and openCourseDetail only forward to the two start methods.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment.helper;

import android.content.Context;
import android.content.Intent;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolCourseDetailActivity;

import java.util.Map;

/**
 * 汇学详情公共代码提成
 */
public class SchoolDetailLauncher {

    /**
     * 启动活动详情页
     *
     * @param context 上下文
     * @param data    活动数据
     * @param toFlag  切换标记
     */
    public static void startActivityDetail(Context context, Object data, int toFlag) {
        // When data is not a Map the screen is still started, but with no extras at all, toFlag
        // included.
        Intent intent = new Intent(context, SchoolActivityDetailActivity.class);
        if (data instanceof Map) {
            String activityId = DataUtils.toStr(((Map) data).get("activityId"));
            intent.putExtra("activityId", activityId);
            intent.putExtra("toFlag", toFlag);
        }
        // context must be able to start an activity directly, since no new-task flag is added.
        context.startActivity(intent);
    }


    /**
     * 启动课程详情页
     *
     * @param context 上下文
     * @param data    课程数据
     * @param toFlag  切换标记
     */
    public static void startCourseDetail(Context context, Object data, int toFlag) {
        // Same rule as for activities: non-Map data starts the screen with no extras.
        Intent intent = new Intent(context, SchoolCourseDetailActivity.class);
        if (data instanceof Map) {
            String courseId = DataUtils.getString(data, "courseId");
            String courseName = DataUtils.getString(data, "courseName");
            String courseIcon = DataUtils.getString(data, "courseIcon");
            // Sent as a String: SchoolCourseDetailActivity reads it with getStringExtra.
            Integer isRegist = DataUtils.getInt(data, "isRegist");
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            intent.putExtra("courseIcon", courseIcon);
            // Example: isRegist 1 is sent as "1"; a null value is sent as a null String extra.
            intent.putExtra("isRegist", isRegist == null ? null : String.valueOf(isRegist));
            intent.putExtra("toFlag", toFlag);
            intent.putExtra("url", DataUtils.getString(data, "url"));
        }
        context.startActivity(intent);
    }

    /** 活动列表项点击：打开活动详情 */
    public static void launch(Context context, Object data, int toFlag) {
        // Same arguments and result as startActivityDetail.
        startActivityDetail(context, data, toFlag);
    }

    public static void openActivityDetail(Context context, Object data, int toFlag) {
        startActivityDetail(context, data, toFlag);
    }

    public static void openCourseDetail(Context context, Object data, int toFlag) {
        // Same arguments and result as startCourseDetail.
        startCourseDetail(context, data, toFlag);
    }
}
