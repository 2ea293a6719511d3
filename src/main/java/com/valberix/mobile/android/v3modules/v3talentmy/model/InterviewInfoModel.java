/*
 * Fetches one interview notice for a talent user and flattens it into a single map.
 * loadInterviewInfo reads "recruitId" and "videoIviewId" from the activity parameters, posts them
 * with the session pair, and hands any non-empty response to parseInterviewInfo. Parsing fills the
 * map first from the "interview" object and then from the "videoIview" object. Each failure along
 * the way yields null instead of a map.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人才面试通知详情
 */
public class InterviewInfoModel extends BaseModel {

    public InterviewInfoModel(Context context) {
        super(context);
    }

    public Map<String, Object> loadInterviewInfo() {
        String url = "https://app.recruit.example/mobile/mod205/interview/getInterviewInfoC.do";
        String videoIviewId = getActivityParamString("videoIviewId");
        String recruitId = getActivityParamString("recruitId");

        // The first pair uses the value of BaseApplication.loginAccount as the parameter name and
        // BaseApplication.sessionId as its value.
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("recruitId", recruitId)
                .add("videoIviewId", videoIviewId)
                .toString();
        String response = HttpUtil.post(url, params);
        // An empty response skips parsing, so the caller gets null, the same result as a failed or
        // malformed reply.
        return StringUtils.isEmpty(response) ? null : parseInterviewInfo(response);
    }

    private Map<String, Object> parseInterviewInfo(String response) {
        try {
            JSONObject reponseJSON = new JSONObject(response);
            boolean succ = JsonUtils.getBoolean(reponseJSON, "success", false);
            // Because getBoolean defaults to false, a missing "success" returns null just as an
            // explicit false does.
            if (!succ) return null;
            JSONObject content = JsonUtils.getJSONObject(reponseJSON, "content", null);
            // With no "content" object there is nothing to show, so the result is null rather than
            // an empty map.
            if (content == null) return null;
            JSONObject interViewInfo = JsonUtils.getJSONObject(content, "interview", null);
            // The map is created before either section is checked, so
            // {"success":true,"content":{}} returns an empty map, not null; callers must test for
            // keys as well as for null.
            Map<String, Object> map = new HashMap<String, Object>();
            // An absent or empty "interview" object adds no keys. Any field missing from a present
            // object is stored as "".
            if (interViewInfo != null && interViewInfo.length() > 0) {
                String status = JsonUtils.getString(interViewInfo, "status", "");
                String adjustIviewTime = JsonUtils.getString(interViewInfo, "adjustIviewTime", "");
                String adjustRole = JsonUtils.getString(interViewInfo, "adjustRole", "");
                String id = JsonUtils.getString(interViewInfo, "id", "");
                String iviewPhone = JsonUtils.getString(interViewInfo, "iviewPhone", "");
                String iviewContacts = JsonUtils.getString(interViewInfo, "iviewContacts", "");
                String iviewPlace = JsonUtils.getString(interViewInfo, "iviewPlace", "");
                String recruitCode = JsonUtils.getString(interViewInfo, "recruitCode", "");
                String iviewTime = JsonUtils.getString(interViewInfo, "iviewTime", "");
                String post = JsonUtils.getString(interViewInfo, "post", "");
                String postEntpId = JsonUtils.getString(interViewInfo, "postEntpId", "");
                String postName = JsonUtils.getString(interViewInfo, "postName", "");
                String recruitId = JsonUtils.getString(interViewInfo, "recruitId", "");
                String remarks = JsonUtils.getString(interViewInfo, "remarks", "");
                String sendTime = JsonUtils.getString(interViewInfo, "sendTime", "");
                String postEntpName = JsonUtils.getString(interViewInfo, "postEntpName", "");
                map.put("adjustIviewTime", adjustIviewTime);
                map.put("adjustRole", adjustRole);
                map.put("id", id);
                map.put("iviewContacts", iviewContacts);
                map.put("iviewPhone", iviewPhone);
                map.put("iviewPlace", iviewPlace);
                map.put("iviewTime", iviewTime);
                map.put("post", post);
                map.put("postEntpId", postEntpId);
                map.put("postEntpName", postEntpName);
                map.put("postName", postName);
                map.put("recruitCode", recruitCode);
                map.put("recruitId", recruitId);
                map.put("remarks", remarks);
                map.put("sendTime", sendTime);
                map.put("status", status);
            }
            // The video section is read from content, not from the interview object, and is merged
            // into the same map.
            JSONObject videoInterView = JsonUtils.getJSONObject(content, "videoIview", null);
            if (videoInterView != null && videoInterView.length() > 0) {
                String hrHandleState = JsonUtils.getString(videoInterView, "hrHandleState", "");
                String iviewEndTime = JsonUtils.getString(videoInterView, "iviewEndTime", "");
                // Stored as "postNameVideo" so it cannot overwrite the interview's "postName" key
                // when both sections are present.
                String postNameVideo = JsonUtils.getString(videoInterView, "postName", "");
                String question1 = JsonUtils.getString(videoInterView, "question1", "");
                String question2 = JsonUtils.getString(videoInterView, "question2", "");
                String question3 = JsonUtils.getString(videoInterView, "question3", "");
                String s_iviewEndTime = JsonUtils.getString(videoInterView, "s_iviewEndTime", "");
                String s_state = JsonUtils.getString(videoInterView, "s_state", "");
                String state = JsonUtils.getString(videoInterView, "state", "");
                String talHandleState = JsonUtils.getString(videoInterView, "talHandleState", "");
                // Only these five video keys reach the map.
                map.put("postNameVideo", postNameVideo);
                map.put("question1", question1);
                map.put("question2", question2);
                map.put("question3", question3);
                map.put("s_iviewEndTime", s_iviewEndTime);
            }


            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
