/*
 * Loads the signed-in user's work-experience entries and flattens each JSON record into a string
 * map. listJobExp posts only the session pair and returns null on an empty reply. Otherwise it
 * relies on parseJobExp, which gives null for a failed or malformed reply and a list, possibly
 * empty, on success.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作经历model
 */
public class JobExpModel2 extends BaseModel {

    public JobExpModel2(Context ctx) {
        super(ctx);
    }





    /**
     * 工作经历列表
     */
    public List<Map<String, Object>> listJobExp() {
        String url = "https://app.recruit.example/mobile/mod200/jobexp/listJobExp.do";
        String params = UrlParams.newBuilder()
                .param(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();

        String respStr = HttpUtil.post(url, params);
        // A null or empty body is reported as null, the same result as a failed reply, so callers
        // cannot tell the two apart.
        if (StringUtils.isEmpty(respStr)) {
            return null;
        }
        return parseJobExp(respStr);
    }





    /**
     * 解析工作经历
     */
    private List<Map<String, Object>> parseJobExp(String respStr) {
        List<Map<String,Object>> list = null;
        JSONObject object	= null;
        try {
            object = new JSONObject(respStr);
            boolean success		= object.optBoolean("success");
            if( success ){
                // org.json's getJSONObject and getJSONArray throw JSONException when content or
                // list is missing, so a successful reply without them ends in the catch below and
                // returns null instead of an empty list.
                JSONObject content = object.getJSONObject("content");
                JSONArray jsonArray = content.getJSONArray("list");
                // The list is created only after content and list were found, so an empty result
                // means the server sent zero entries.
                list = new ArrayList<Map<String,Object>>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject json = jsonArray.getJSONObject(i);
                    String endTime    = JsonUtils.getString(json, "endTime", "");
                    String entName    = JsonUtils.getString(json, "entName", "");
                    String id         = JsonUtils.getString(json, "id", "");
                    String jobRes     = JsonUtils.getString(json, "jobRes", "");
                    String post       = JsonUtils.getString(json, "post", "");
                    String resumeId   = JsonUtils.getString(json, "resumeId", "");
                    String startTime  = JsonUtils.getString(json, "startTime", "");
                    String userId   = JsonUtils.getString(json, "userId", "");
                    String isHidden   = JsonUtils.getString(json, "isHidden", "");
                    map.put("endTime", endTime);
                    map.put("entName", entName);
                    map.put("id", id);
                    map.put("jobRes", jobRes);
                    map.put("post", post);
                    map.put("resumeId", resumeId);
                    map.put("startTime", startTime);
                    map.put("userId", userId);
                    map.put("isHidden", isHidden);
                    // startEndTime joins the two raw values with a hyphen for display: start "A"
                    // and end "B" give "A-B", and two missing fields give just "-".
                    map.put("startEndTime", startTime + "-" + endTime);
                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-object list element prints the trace and returns null,
            // discarding any entries already built.
            e.printStackTrace();
            return null;
        }
        return  list;
    }

}
