/*
 * Loads one interview invitation's details from the server and flattens them into a single map for
 * display. fetchDetail takes recruitId and videoIviewId from the activity's parameters, sends them
 * with the session credentials, and hands the response text to parseDetail. parseDetail merges
 * fields from the in-person interview object and the video interview object into one map.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.datasource;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewDetailLoader extends ShareModel {
    public InterviewDetailLoader(Context context) {
        super(context);
    }

    /**
     * Returns null when the response is empty or parsing rejects it; otherwise returns the map
     * built by parseDetail, which may hold no keys at all.
     */
    public Map<String, Object> fetchDetail() {

        String recruitId = getActivityParamString("recruitId");
        String videoIviewId = getActivityParamString("videoIviewId");

        String requestUrl = "https://app.recruit.example/mobile/mod205/interview/getInterviewInfoB.do";
        // The first pair uses the logged-in account value as its key and the session id as its
        // value.
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("recruitId", recruitId)
                .add("videoIviewId", videoIviewId)
                .toString();

        String source = HttpUtil.request(requestUrl, params);

        if (StringUtils.isEmpty(source)) {
            return null;
        } else {

            return parseDetail(source);

        }
    }

    /**
     * Returns null when the success flag is false or when the text is not valid JSON. Otherwise it
     * returns a map that gets interview keys only if the interview object is present and
     * non-empty, and video keys only if the video object is present and non-empty. Example: a
     * successful response with only a videoIview object yields a map holding just its five stored
     * keys.
     */
    private Map<String, Object> parseDetail(String content) {
        Map<String, Object> data = null;

        try {
            JSONObject jobj = new JSONObject(content);

            // A missing success field counts as false, which also returns null.
            boolean suc = JsonUtils.optValue(jobj, "success", false);
            if (!suc) {
                return null;
            }

            JSONObject jobj_content = JsonUtils.optValue(jobj, "content", (JSONObject) null);
            JSONObject jobj_interview = JsonUtils.optValue(jobj_content, "interview", (JSONObject) null);

            data = new HashMap<>();

            if (jobj_interview != null && jobj_interview.length() > 0){

                // Each field falls back to an empty string when absent, so all sixteen keys below
                // are present whenever this block runs.
                String status = JsonUtils.optValue(jobj_interview, "status", "");
                String adjustIviewTime = JsonUtils.optValue(jobj_interview, "adjustIviewTime", "");
                String adjustRole = JsonUtils.optValue(jobj_interview, "adjustRole", "");
                String id = JsonUtils.optValue(jobj_interview, "id", "");
                String iviewPhone = JsonUtils.optValue(jobj_interview, "iviewPhone", "");
                String iviewContacts = JsonUtils.optValue(jobj_interview, "iviewContacts", "");
                String iviewPlace = JsonUtils.optValue(jobj_interview, "iviewPlace", "");
                String recruitCode = JsonUtils.optValue(jobj_interview, "recruitCode", "");
                String iviewTime = JsonUtils.optValue(jobj_interview, "iviewTime", "");
                String post = JsonUtils.optValue(jobj_interview, "post", "");
                String postEntpId = JsonUtils.optValue(jobj_interview, "postEntpId", "");
                String postName = JsonUtils.optValue(jobj_interview, "postName", "");
                String recruitId = JsonUtils.optValue(jobj_interview, "recruitId", "");
                String remarks = JsonUtils.optValue(jobj_interview, "remarks", "");
                String sendTime = JsonUtils.optValue(jobj_interview, "sendTime", "");
                String postEntpName = JsonUtils.optValue(jobj_interview, "postEntpName", "");

                data.put("adjustIviewTime", adjustIviewTime);
                data.put("adjustRole", adjustRole);
                data.put("id", id);
                data.put("iviewContacts", iviewContacts);
                data.put("iviewPhone", iviewPhone);
                data.put("iviewPlace", iviewPlace);
                data.put("iviewTime", iviewTime);
                data.put("post", post);
                data.put("postEntpId", postEntpId);
                data.put("postEntpName", postEntpName);
                data.put("postName", postName);
                data.put("recruitCode", recruitCode);
                data.put("recruitId", recruitId);
                data.put("remarks", remarks);
                data.put("sendTime", sendTime);
                data.put("status", status);


            }

            // Read from the same content object as the interview block, independently of whether
            // that block ran.
            JSONObject jobj_videoIview = JsonUtils.optValue(jobj_content, "videoIview", (JSONObject) null);

            // Of the ten fields read here, only the post name, the three questions and
            // s_iviewEndTime are stored in the map.
            if (jobj_videoIview != null && jobj_videoIview.length() > 0){
                String hrHandleState = JsonUtils.optValue(jobj_videoIview, "hrHandleState", "");
                String iviewEndTime = JsonUtils.optValue(jobj_videoIview, "iviewEndTime", "");
                String postName = JsonUtils.optValue(jobj_videoIview, "postName", "");
                String question1 = JsonUtils.optValue(jobj_videoIview, "question1", "");
                String question2 = JsonUtils.optValue(jobj_videoIview, "question2", "");
                String question3 = JsonUtils.optValue(jobj_videoIview, "question3", "");
                String s_iviewEndTime = JsonUtils.optValue(jobj_videoIview, "s_iviewEndTime", "");
                String s_state = JsonUtils.optValue(jobj_videoIview, "s_state", "");
                String state = JsonUtils.optValue(jobj_videoIview, "state", "");
                String talHandleState = JsonUtils.optValue(jobj_videoIview, "talHandleState", "");


                // Stored under postNameVideo so it does not overwrite the interview's postName in
                // the shared map.
                data.put("postNameVideo", postName);
                data.put("question1", question1);
                data.put("question2", question2);
                data.put("question3", question3);
                data.put("s_iviewEndTime", s_iviewEndTime);


            }



        } catch (JSONException e) {
            e.printStackTrace();
            // Any partial map built before the exception is discarded, so callers see null rather
            // than half the fields.
            data = null;
        }
        return data;
    }
}
