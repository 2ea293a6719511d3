/*
 * Sends the per-activity requests: register, check registration status, comment, praise, delete
 * and fetch share info, each through one HttpUtil.request call. Every request starts with a
 * parameter named by BaseApplication.loginAccount that carries BaseApplication.sessionId, followed
 * by that call's own fields. An empty reply always yields null. Otherwise register and
 * fetchShareInfo use the parsers inherited from ShareModel, and the other calls turn the JSON into
 * a flat string map.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.launch.StateFlag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 活动相关动作数据模型
 */
public class ActivityActionModel extends ShareModel {

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public ActivityActionModel(Context context) {
        super(context);
    }

    /**
     * Picks the endpoint from StateFlag.getState(): state 1 posts to the endpoint ending in B and
     * state 0 to the one ending in C, and the reason text goes out as registrationReason. The
     * reply goes to the inherited parseResult together with the success and failure messages it
     * can report.
     */
    public Map<String, Object> register(String activityId, String registrationReason) {
        String url = null;
        if(StateFlag.getState() == 1) {
            url = "https://app.jobsite.example/mobile/mod205/activity/activityRegistB.do";
        } else if(StateFlag.getState() == 0) {
            url = "https://app.jobsite.example/mobile/mod205/activity/activityRegistC.do";
        }
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("activityId", activityId)
                .add("registrationReason", registrationReason)
                .toString();
        String json = HttpUtil.request(url, param);
        return StringUtils.isEmpty(json) ? null : parseResult(json, "报名成功", "报名失败");
    }

    /**
     * Uses the same state rule as register, with the branches in the other order: 0 selects the C
     * check and 1 the B check. ActivityDetailModel merges the map returned here into the detail
     * map it builds.
     */
    public Map<String, String> fetchRegistrationStatus(String activityId) {
        String url = null;
        if(StateFlag.getState() == 0) {
            url = "https://app.jobsite.example/mobile/mod205/activity/isActivityRegistC.do";
        } else if(StateFlag.getState() == 1) {
            url = "https://app.jobsite.example/mobile/mod205/activity/isActivityRegistB.do";
        }
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("activityId", activityId)
                .toString();
        String json = HttpUtil.request(url, param);
        return StringUtils.isEmpty(json) ? null : parseResultMap(json);
    }

    /**
     * Posts the comment text with the activity's id, title and icon as the related-business
     * fields, plus a fixed relBusType value.
     */
    public Map<String, String> commentActivity(String activityId, String activityTitle, String activityDesc
            , String activityIcon, String content) {
        String url = "https://app.jobsite.example/mobile/mod200/school/commentActivity.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("content", content)
                .add("id", activityId)
                .add("relBusTitle", activityTitle)
                .add("relBusIcon", activityIcon)
                .add("relBusType", "RXHD")
                .toString();
        String json = HttpUtil.request(url, param);
        return StringUtils.isEmpty(json) ? null : parseResultMap(json);
    }

    /**
     * Only the activity id is sent, under the name relBusId rather than id.
     */
    public Map<String, String> praiseActivity(String activityId) {
        String url = "https://app.jobsite.example/mobile/mod200/school/praiseActivity.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("relBusId", activityId)
                .toString();
        String json = HttpUtil.request(url, param);
        return StringUtils.isEmpty(json) ? null : parseResultMap(json);
    }

    /**
     * Sends the activity id as id and returns the reply as a plain string map.
     */
    public Map<String, String> deleteActivity(String activityId) {
        String url = "https://app.jobsite.example/mobile/mod200/school/deleteActivity.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("id", activityId)
                .toString();
        String json = HttpUtil.request(url, param);
        return StringUtils.isEmpty(json) ? null : parseResultMap(json);
    }

    /**
     * Callers already turn empty replies into null before calling this, so the null guard only
     * matters for other callers. The result is whatever JsonUtils.toMap builds from the reply.
     */
    private Map<String, String> parseResultMap(String json) {
        return json != null ? JsonUtils.toMap(json): null;
    }

    /**
     * Adds a fixed sysflag of 1 and a fixed shareType to the activity id, then hands the reply to
     * the inherited parseShareInfo.
     */
    public Map<String, Object> fetchShareInfo(String activityId) {
        String url = "https://app.jobsite.example/mobile/mod200/share/fetchShareInfo.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("activityId", activityId)
                .add("sysflag", 1)
                .add("shareType", "04")
                .toString();
        String json = HttpUtil.request(url, param);
        return StringUtils.isEmpty(json) ? null : parseShareInfo(json);
    }

}
