/*
 * Parses the delivery-record pages for the talent side, filtered by the "recruitFlowStatus"
 * activity parameter. loadFreshData and loadPullData pass that status to the parent's first-page
 * and next-page loaders. This class overrides parseRecords to turn each response into row maps.
 * Each row carries the record's strings plus a status Drawable chosen from recruitFlowStatus and
 * videoIviewId.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2talmy.model.DeliveryRecordModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投递记录
 */
public class RecruitFlowListModel extends DeliveryRecordModel {
    public RecruitFlowListModel(Context context) {
        super(context);
    }

    /**
     * The filter is read again on each call, so a changed activity parameter applies to the next
     * load.
     */
    public List<Map<String, Object>> loadFreshData() {
        String recruitFlowStatus = getActivityParamString("recruitFlowStatus");
        List<Map<String, Object>> data = super.loadFirstPage(recruitFlowStatus);
        return data;
    }

    public List<Map<String, Object>> loadPullData() {
        String recruitFlowStatus = getActivityParamString("recruitFlowStatus");
        List<Map<String, Object>> data = super.loadNextPage(recruitFlowStatus);
        return data;
    }

    @Override
    protected List<Map<String, Object>> parseRecords(String response) {
        try {
            JSONObject responseBody = new JSONObject(response);
            // optBoolean treats a missing or non-boolean "success" as false, which gives null.
            boolean success = responseBody.optBoolean("success", false);
            if(!success) return null;
            // Unlike "success", "content" and "list" use the throwing getters, so if either is
            // missing a JSONException is raised and the method returns null.
            JSONObject content = responseBody.getJSONObject("content");
            JSONArray list = content.getJSONArray("list");
            // An empty "list" yields an empty list, not null, so callers can tell "no records"
            // from a failed parse.
            List<Map<String, Object>> data = new ArrayList<>();

            for(int i=0; i<list.length(); ++i) {
                Map<String, Object> record = new HashMap<>();
                JSONObject rawData = list.getJSONObject(i);
                String createTime = JsonUtils.getString(rawData, "createTime", "");
                String id = JsonUtils.getString(rawData, "id", "");
                String opeTime = JsonUtils.getString(rawData, "opeTime", "");
                String postEntpName = JsonUtils.getString(rawData, "postEntpName", "");
                String postId = JsonUtils.getString(rawData, "postId", "");
                final String videoIviewId = JsonUtils.getString(rawData, "videoIviewId", "");
                String postName = JsonUtils.getString(rawData, "postName", "");
                // A record without "postSalary" shows 面议 instead of an empty salary.
                String postSalary = JsonUtils.getString(rawData, "postSalary", "面议");
                String postStatus = JsonUtils.getString(rawData, "postStatus", "");
                String recruitFlowStatus = JsonUtils.getString(rawData, "recruitFlowStatus", "");
                String recruitId = JsonUtils.getString(rawData, "recruitId", "");
                String s_createTime = JsonUtils.getString(rawData, "s_createTime", "");
                String s_opeTime = JsonUtils.getString(rawData, "s_opeTime", "");
                String s_postStatus = JsonUtils.getString(rawData, "s_postStatus", "");
                String s_recruitFlowStatus = JsonUtils.getString(rawData, "s_recruitFlowStatus", "");
                Drawable postStatusImage = null;
                // The status picks the icon. "0" gets icon_no_suitable and "1" gets
                // icon_sended_resume. "3" gets one of two interview icons. Any other value, for
                // example "2" or "", falls to the last branch and also gets icon_no_suitable.
                if("0".equals(recruitFlowStatus)){
                    postStatusImage = context.getResources().getDrawable(R.drawable.icon_no_suitable);
                }else if("1".equals(recruitFlowStatus)){
                    postStatusImage = context.getResources().getDrawable(R.drawable.icon_sended_resume);
                }else if("3".equals(recruitFlowStatus)){
                    // A "3" record with an empty videoIviewId gets the plain interview icon; a
                    // non-empty id selects the video-interview icon.
                    if(StringUtils.isEmpty(videoIviewId)){
                        postStatusImage = context.getResources().getDrawable(R.drawable.icon_receive_interviewer);
                    }else {
                        postStatusImage = context.getResources().getDrawable(R.drawable.icon_video_receive_interviewer);

                    }
                }else {
                    postStatusImage = context.getResources().getDrawable(R.drawable.icon_no_suitable);
                }

                if(postStatusImage!=null){
                    record.put("postStatusImage",postStatusImage);
                }
                // Every field goes in under its JSON name. The row therefore keeps recruitId,
                // postId and videoIviewId under the same names TalentInterViewerInformActivity
                // accepts as extras.
                record.put("createTime", createTime);
                record.put("id", id);
                record.put("opeTime", opeTime);
                record.put("postEntpName", postEntpName);
                record.put("postId", postId);
                record.put("postName", postName);
                record.put("postSalary", postSalary);
                record.put("postStatus", postStatus);
                record.put("recruitFlowStatus", recruitFlowStatus);
                record.put("recruitId", recruitId);
                record.put("s_createTime", s_createTime);
                record.put("s_opeTime", s_opeTime);
                record.put("s_postStatus", s_postStatus);
                record.put("s_recruitFlowStatus", s_recruitFlowStatus);
                record.put("videoIviewId", videoIviewId);
                data.add(record);
            }
            return data;
        } catch (JSONException e) {
            // Any JSON error, including a list item that is not an object, turns the whole page
            // into null; no partial list is returned.
            e.printStackTrace();
        }
        return null;
    }


}
