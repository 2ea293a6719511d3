/*
 * Parses the talent list response for the resume-management list into one map per candidate, on
 * top of the paging list model it extends. Each map holds the raw string fields from the server
 * plus two drawables chosen here: a sex icon and a handle-state icon. ResumeManagerListModel binds
 * some of these keys to row views and reads chanceSource when a row is bound.
 */
package com.valberix.mobile.android.v3modules.v3hrmy.datasource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.HrChanceListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 简历管理数据加载
 */
public class TalentListParser extends HrChanceListModel {

    public TalentListParser(Context context) {
        super(context);
    }

    /**
     * Returns an empty list when success is false. Returns null when the JSON is invalid or when
     * success, content or list is missing, because the strict getters used for those three throw
     * JSONException.
     */
    @Override
    protected List<Map<String, Object>> parseList(String content) {

        List<Map<String, Object>> result = new ArrayList<>();

        try {
            // The whole response is parsed up front, so a body that is not JSON goes straight to
            // the catch and yields null.
            JSONObject jobj = new JSONObject(content);
            boolean isSuc = jobj.getBoolean("success");
            if (isSuc) {
                JSONObject jobj_content = jobj.getJSONObject("content");


                JSONArray jArray = jobj_content.getJSONArray("list");
                for (int i = 0; i < jArray.length(); i++) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    // Each list element must be a JSON object; any other element type fails this
                    // cast, which the JSONException handler does not catch.
                    JSONObject jobj1 = (JSONObject) jArray.get(i);



                    // Optional fields fall back to an empty string, so a missing value is stored
                    // as an empty string rather than left out of the map.
                    String chanceCode = JsonUtils.optValue(jobj1, "chanceCode", "");
                    String chanceSource = JsonUtils.optValue(jobj1, "chanceSource", "");
                    String createTime = JsonUtils.optValue(jobj1, "createTime", "");
                    String hrInternalState = JsonUtils.optValue(jobj1, "hrInternalState", "");
                    String hrUserId = JsonUtils.optValue(jobj1, "hrUserId", "");
                    String id = JsonUtils.optValue(jobj1, "id", "");
                    String postId = JsonUtils.optValue(jobj1, "postId", "");
                    String recruitId = JsonUtils.optValue(jobj1, "recruitId", "");
                    String isViewed = JsonUtils.optValue(jobj1, "isViewed", "");
                    String postName = JsonUtils.optValue(jobj1, "postName", "");
                    String postEntpId = JsonUtils.optValue(jobj1, "postEntpId", "");
                    String recTime = JsonUtils.optValue(jobj1, "recTime", "");
                    String recToTime = JsonUtils.optValue(jobj1, "recToTime", "");
                    String recommendLog = JsonUtils.optValue(jobj1, "recommendLog", "");
                    String reserveTime = JsonUtils.optValue(jobj1, "reserveTime", "");
                    String status = JsonUtils.optValue(jobj1, "status", "");
                    String talAge = JsonUtils.optValue(jobj1, "talAge", "");
                    String talBirthYear = JsonUtils.optValue(jobj1, "talBirthYear", "");
                    String talEduBackground = JsonUtils.optValue(jobj1, "talEduBackground", "");
                    // Read as an int with 0 as the default, so a record without this field gets
                    // the no-progress icon.
                    int talHandleState = JsonUtils.optValue(jobj1, "talHandleState", 0);
                    String s_hrInternalState = JsonUtils.optValue(jobj1, "s_hrInternalState", "");
                    String talMobile = JsonUtils.optValue(jobj1, "talMobile", "");
                    String talName = JsonUtils.optValue(jobj1, "talName", "");
                    String talNowPosition = JsonUtils.optValue(jobj1, "talNowPosition", "");
                    String talPic = JsonUtils.optValue(jobj1, "talPic", "");
                    String talPost = JsonUtils.optValue(jobj1, "talPost", "");
                    String talResumeId = JsonUtils.optValue(jobj1, "talResumeId", "");
                    String talSalary = JsonUtils.optValue(jobj1, "talSalary", "");
                    String talSex = JsonUtils.optValue(jobj1, "talSex", "");
                    String talUserId = JsonUtils.optValue(jobj1, "talUserId", "");
                    String s_talWorklife = JsonUtils.optValue(jobj1, "s_talWorklife", "");
                    String s_talWorkcity = JsonUtils.optValue(jobj1, "s_talWorkcity", "");
                    String s_talSalary = JsonUtils.optValue(jobj1, "s_talSalary", "");
                    String s_talPic = JsonUtils.optValue(jobj1, "s_talPic", "");
                    String s_talEduBackground = JsonUtils.optValue(jobj1, "s_talEduBackground", "");
                    String s_reserveTime = JsonUtils.optValue(jobj1, "s_reserveTime", "");
                    String s_createTime = JsonUtils.optValue(jobj1, "s_createTime", "");
                    String videoIviewId = JsonUtils.optValue(jobj1, "videoIviewId", "");





                    // Only a talSex of "1" selects the woman icon; any other value, including an
                    // empty one, keeps the man icon. These come straight from resources, while the
                    // state icons use the inherited loadDrawable.
                    Drawable sexImage = context.getResources().getDrawable(R.drawable.sex_man);
                    if ("1".equals(talSex)){
                        sexImage = context.getResources().getDrawable(R.drawable.sex_woman);
                    }


                    // Stays null for handle states other than 0, 1 and 5, so those rows get no
                    // state icon.
                    Drawable stateICon = null;

                    switch (talHandleState){
                        case 0:
                            stateICon = loadDrawable(R.drawable.icon_no_progress);
                            break;
                        case 1:
                            // State 1 picks its icon by whether a video interview id is present:
                            // an empty videoIviewId gives the plain sent-interviewer icon, and any
                            // non-empty id gives the video variant.
                            if (StringUtils.isEmpty(videoIviewId)){
                                stateICon = loadDrawable(R.drawable.icon_send_interviewer);
                            }else {
                                stateICon = loadDrawable(R.drawable.icon_send_interviewer_video);
                            }
                            break;
                        case 5:
                            stateICon = loadDrawable(R.drawable.icon_no_suitable);
                            break;
                    }


                    if (s_hrInternalState.equals("已推荐")){

                    }



                    // The s_ prefixed keys, talName, postName and the two drawables are the ones
                    // ResumeManagerListModel binds to row views; the other keys travel along in
                    // the same map.
                    item.put("postId",postId);
                    item.put("s_talWorklife",s_talWorklife);
                    item.put("s_talWorkcity",s_talWorkcity);
                    item.put("s_talSalary",s_talSalary);
                    item.put("recruitId",recruitId);

                    item.put("s_talPic",s_talPic);
                    item.put("s_talEduBackground",s_talEduBackground);
                    item.put("s_reserveTime",s_reserveTime);
                    item.put("s_createTime",s_createTime);

                    // May be null, per the switch above.
                    item.put("stateICon",stateICon);


                    item.put("sexImage",sexImage);


                    item.put("postName",postName);

                    item.put("chanceCode",chanceCode);
                    item.put("chanceSource",chanceSource);
                    item.put("createTime",createTime);
                    item.put("hrInternalState",hrInternalState);
                    item.put("hrUserId",hrUserId);
                    item.put("id",id);
                    item.put("isViewed",isViewed);
                    item.put("postEntpId",postEntpId);
                    item.put("recTime",recTime);
                    item.put("recToTime",recToTime);
                    item.put("recommendLog",recommendLog);
                    item.put("reserveTime",reserveTime);
                    item.put("status",status);
                    item.put("talAge",talAge);
                    item.put("talBirthYear",talBirthYear);
                    item.put("talEduBackground",talEduBackground);
                    // Stored as a boxed Integer, unlike the string fields around it.
                    item.put("talHandleState",talHandleState);

                    item.put("talMobile",talMobile);
                    item.put("talName",talName);
                    item.put("talNowPosition",talNowPosition);
                    item.put("talPic",talPic);
                    item.put("talPost",talPost);
                    item.put("talResumeId",talResumeId);

                    item.put("talSalary",talSalary);
                    item.put("talSex",talSex);
                    item.put("talUserId",talUserId);

                    item.put("videoIviewId",videoIviewId);




                    result.add(item);

                }
            }

            // Also reached when success is false, giving an empty list.
            return result;

        } catch (JSONException e) {
            e.printStackTrace();
            // Callers see null here, which is distinct from the empty list returned for an
            // unsuccessful response.
            return null;
        }
    }
}
