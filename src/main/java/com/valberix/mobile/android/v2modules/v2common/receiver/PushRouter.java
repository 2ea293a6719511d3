/*
 * Turns a push payload into navigation. It reads type, url, title and args from the JSON, with -1
 * or "" as defaults. A logged-out user is sent to the login screen with the raw payload attached.
 * A logged-in user's type picks the screen to open, and any type not listed, including the default
 * -1, opens nothing. Every intent carries FLAG_ACTIVITY_NEW_TASK because callers such as the push
 * receiver pass a non-activity context.
 */
package com.valberix.mobile.android.v2modules.v2common.receiver;

import android.content.Context;
import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.ActivityStack;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.modules.v2postdetail.activity.CompanyDetailActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2hrhome.activity.HrLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrQiuzhiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolCourseDetailActivity;
import com.valberix.mobile.android.v2modules.v2talhome.activity.TalentLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentQiuzhiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastOrderActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;

public class PushRouter {

    /**
     * extra must be a JSON string. A missing key takes its default, so a payload with no "type"
     * does nothing once logged in.
     */
    public static void route(Context context, String extra) {
        int type = JsonUtils.getInt(extra, "type", -1);
        String url = JsonUtils.getString(extra, "url", "");
        String title = JsonUtils.getString(extra, "title", "");
        String args = JsonUtils.getString(extra, "args", "");
        boolean logined = LoginHelper.isLoggedIn();
        if (!logined) {
            // The login screen gets the same isOpenMsg and extra pair the splash screen receives,
            // so it holds the payload that was not routed here.
            Intent intent = new Intent(context, NewUserLoginActivity.class);
            intent.putExtra("isOpenMsg", true);
            intent.putExtra("extra", extra);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            switch (type) {
                case 0:
                    NavigationHelper.openAppStore(context);
                    break;
                case 1: {
                    // Type 1 opens the in-app web page only when url is non-empty. An empty url
                    // ends the switch silently.
                    if (!StringUtils.isEmpty(url)) {
                        Intent intentAction = new Intent(context, WebActivity.class);
                        intentAction.putExtra("title", title);
                        intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentAction.putExtra("visitURL", url);
                        // The share flag is sent as the string "1", not a boolean.
                        intentAction.putExtra("isShare", "1");
                        intentAction.putExtra("args", args);
                        context.startActivity(intentAction);
                    }
                    break;
                }

                case 2: {
                    // Types 2 and 3 need args. With args empty nothing opens, and a url alone is
                    // not enough for type 3.
                    if (!StringUtils.isEmpty(args)) {
                        Intent intentAction = new Intent(context, SchoolActivityDetailActivity.class);
                        intentAction.putExtra("args", args);
                        intentAction.putExtra("toFlag", 1);
                        intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentAction);
                    }
                    break;
                }

                case 3: {
                    if (!StringUtils.isEmpty(args)) {
                        Intent intentAction = new Intent(context, SchoolCourseDetailActivity.class);
                        intentAction.putExtra("args", args);
                        intentAction.putExtra("toFlag", 1);
                        intentAction.putExtra("url", url);
                        intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentAction);
                    }
                    break;
                }

                case 4: {//个人首页，人才
                    // The talent home starts first, then every stacked activity except the home
                    // and message-list classes is finished. The message screen is then opened over
                    // the home.
                    Intent intent_home = new Intent(context, TalentLoginedHomeActivity.class);
                    intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_home);
                    ActivityStack.getInstance().finishAllExcept(new Class[]{TalentLoginedHomeActivity.class, TalentQiuzhiMsgListActivity.class});
                    NavigationHelper.openTalentMessages(context);
                    break;
                }

                case 5: {//个人首页，人事
                    // The HR counterpart of type 4, keeping only the HR home and HR message-list
                    // activities.
                    Intent intent_homeHr = new Intent(context, HrLoginedHomeActivity.class);
                    intent_homeHr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_homeHr);
                    ActivityStack.getInstance().finishAllExcept(new Class[]{HrLoginedHomeActivity.class, HrQiuzhiMsgListActivity.class});
                    NavigationHelper.openHrMessages(context);
                    break;
                }

                case 6: {
                    Intent intent_talHome = new Intent(context, TalentLoginedHomeActivity.class);
                    intent_talHome.putExtra(AppConstants.focusIndexKey, 1);
                    intent_talHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // An empty exception array finishes every stacked activity before the talent
                    // home starts with focus index 1.
                    ActivityStack.getInstance().finishAllExcept(new Class[0]);
                    context.startActivity(intent_talHome);
                    break;
                }

                case 7: {//Hr首页
                    Intent intent_hrHome = new Intent(context, HrLoginedHomeActivity.class);
                    // As in type 6, the stack is cleared before the HR home starts with focus
                    // index 1.
                    ActivityStack.getInstance().finishAllExcept(new Class[0]);
                    intent_hrHome.putExtra(AppConstants.focusIndexKey, 1);
                    intent_hrHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent_hrHome);
                    break;
                }
                case 12: {
                    // Types 12 and 13 open the same screen, differing only in defaultIndex: 1 here
                    // and 0 in type 13.
                    Intent intentCastOrder = new Intent(context, TalentFaceCastForeshowActivity.class);
                    intentCastOrder.putExtra("defaultIndex", 1);
                    intentCastOrder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentCastOrder);
                    break;
                }
                case 13: {
                    Intent intentCast = new Intent(context, TalentFaceCastForeshowActivity.class);
                    intentCast.putExtra("defaultIndex", 0);
                    intentCast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentCast);
                    break;
                }
                case 14: {//职位详情
                    // args is forwarded even when empty, unlike types 2 and 3, which check it
                    // first.
                    Intent intentPostDetail = new Intent(context, CompanyDetailActivity.class);
                    intentPostDetail.putExtra("args", args);
                    intentPostDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentPostDetail);
                    break;
                }
                case 17: {
                    // Opens the order list without passing any payload fields.
                    Intent intentMyOrder = new Intent(context, CommonCastOrderActivity.class);
                    intentMyOrder.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentMyOrder);
                    break;
                }
            }
        }
    }
}
