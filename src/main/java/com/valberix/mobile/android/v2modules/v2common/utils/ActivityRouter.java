/*
 * Turns a map describing a list item into the launch of a matching screen. `route` reads every
 * string field from the map through `DataUtils`, then picks the target activity from
 * `reqPageCode`. Both TAD and HAD open the school activity detail, TCD opens the course detail,
 * and HTML opens a web page with its share data. Each branch fills the intent extras and starts
 * the activity on the context kept from construction. Any other code, including null, starts
 * nothing.
 */
package com.valberix.mobile.android.v2modules.v2common.utils;

import android.content.Context;
import android.content.Intent;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolCourseDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;

import java.util.Map;

public class ActivityRouter {
    private Context context;

    public ActivityRouter(Context context) {
        this.context = context;
    }

    // route to detail page by data
    public void route(Map map, int position) {

        String activityUrl = DataUtils.getString(map, "activityUrl");
        String reqPageCode = DataUtils.getString(map, "reqPageCode");
        String shareTitle = DataUtils.getString(map, "shareTitle");
        String reqParams = DataUtils.getString(map, "reqParams");
        String activityTitle = DataUtils.getString(map, "activityTitle");
        String isShare = DataUtils.getString(map, "isShare");
        String s_shareUrl = DataUtils.getString(map, "s_shareUrl");
        // 右上角分享小图、url、分享文本摘要
        String s_sharePic = DataUtils.getString(map, "s_sharePic");
        String shareSummary = DataUtils.getString(map, "shareSummary");
        Intent intent;
        // Calling equals on the literal lets a null reqPageCode fall through every branch without
        // throwing.
        if ("TAD".equals(reqPageCode)) {
            // 跳转到校园活动详情
            intent = new Intent(context, SchoolActivityDetailActivity.class);
            // The same reqParams value serves as the activity id here and as the course id in the
            // TCD branch.
            intent.putExtra("activityId", reqParams);
            // Each of the three detail branches passes toFlag as 1.
            intent.putExtra("toFlag", 1);
            context.startActivity(intent);

        } else if ("HTML".equals(reqPageCode)) {
            // 跳转到某个页面
            intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", activityTitle);
            intent.putExtra("visitURL", activityUrl);
            // Inverts the flag into the extra the web screen receives: "1" becomes a null extra,
            // and any other value, such as "0" or "", becomes "0".
            isShare = isShare.equals("1") ? null : "0";

            intent.putExtra("isShare", isShare);

            // mClickb is always sent as "0" from this router.
            intent.putExtra("mClickb", "0");
            intent.putExtra("shareTitle", shareTitle);
            // 右上角分享小图、url、分享文本摘要
            intent.putExtra("s_shareUrl", s_shareUrl);
            intent.putExtra("s_sharePic", s_sharePic);
            intent.putExtra("shareSummary", shareSummary);
            context.startActivity(intent);

        } else if ("HAD".equals(reqPageCode)) {
            // 跳转到校园活动详情
            intent = new Intent(context, SchoolActivityDetailActivity.class);
            intent.putExtra("activityId", reqParams);
            intent.putExtra("toFlag", 1);
            context.startActivity(intent);

        } else if ("TCD".equals(reqPageCode)) {
            // 跳转到校园课程详情
            intent = new Intent(context, SchoolCourseDetailActivity.class);
            intent.putExtra("courseId", reqParams);
            intent.putExtra("toFlag", 1);
            context.startActivity(intent);
        }
    }

}
