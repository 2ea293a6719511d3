/*
 * Shared parser for activity lists. parseList checks the success flag, walks content.list and
 * turns each entry into a map through parseActivity; the request methods of subclasses hand their
 * replies to it. Each map holds the activity's id, name, cover, start and end times, registration
 * state and counters, plus five head-picture values from TalHomeSampleData.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.sample.TalHomeSampleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动基础列表数据模型类
 *
 */
public class ActivityListBaseModel extends BaseModel {

    public ActivityListBaseModel(Context context) {
        super(context);
    }

    /**
     * Returns null when json is null, success is false, content has no list, or any step throws. A
     * list that is present but empty gives an empty result, and entries keep their array order.
     */
    protected List<Map<String, Object>> parseList(String json) {
        if(json != null) {
            List<Map<String, Object>> resultList = new ArrayList<>();
            try {
                JSONObject jObject = new JSONObject(json);
                boolean success = jObject.optBoolean("success");
                if(!success) {
                    return null;
                }
                JSONObject jContent = jObject.getJSONObject("content");
                JSONArray jArray = JsonUtils.getJSONArray(jContent, "list", null);
                if(jArray != null) {
                    for(int i = 0; i < jArray.length(); i++) {
                        JSONObject item = jArray.getJSONObject(i);
                        // parseActivity always returns a map, so this check never drops an entry.
                        Map<String, Object> map = parseActivity(item);
                        if(map != null) {
                            resultList.add(map);
                        }
                    }
                    return resultList;
                }
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
        return null;
    }

    /**
     * Fields missing from an entry fall back to empty strings, 0 for the counters and "stub" for
     * the cover.
     */
    private Map<String, Object> parseActivity(JSONObject item) {
        Map<String, Object> resultMap = new HashMap<>();
        if(item != null) {
            String activityId = JsonUtils.getString(item, "id", "");
            JsonUtils.getString(item, "activityDesc", "");
            int isRegist =  JsonUtils.getInt(item, "isRegist", 0);
            String activityIcon = JsonUtils.getString(item, "s_activityCover", "stub");
            String activityName = JsonUtils.getString(item, "activityName", "");
            String startTime = JsonUtils.getString(item, "s_startTime","");
            // endTime goes straight into the map without a local variable.
            resultMap.put("endTime", JsonUtils.getString(item, "s_endTime", ""));
            int partakeNum = JsonUtils.getInt(item, "partakeNum", 0);
            int commSum = JsonUtils.getInt(item, "commSum", 0);
            int forwardSum = JsonUtils.getInt(item, "forwardSum", 0);
            int praiseSum = JsonUtils.getInt(item, "praiseSum", 0);
            int registrationSum = JsonUtils.getInt(item, "registrationSum", 0);
            int tipSum = JsonUtils.getInt(item, "tipSum", 0);
            resultMap.put("partakeNum", partakeNum);
            resultMap.put("commSum", commSum);
            resultMap.put("forwardSum", forwardSum);  //转发次数
            resultMap.put("praiseSum", praiseSum);
            resultMap.put("registrationSum", registrationSum);  //报名人数
            resultMap.put("tipSum", tipSum);
            resultMap.put("activityId", activityId);
            resultMap.put("isRegist", isRegist);
            // These stay null unless randomHeadPics(5) returns exactly five values, so readers of
            // the headPic keys can get null.
            Integer headPic1 = null, headPic2 = null, headPic3 = null, headPic4 = null, headPic5 = null;
            int[] headPicArr = TalHomeSampleData.randomHeadPics(5);
            if(headPicArr != null && headPicArr.length == 5) {
                headPic1 = headPicArr[0];
                headPic2 = headPicArr[1];
                headPic3 = headPicArr[2];
                headPic4 = headPicArr[3];
                headPic5 = headPicArr[4];
            }
            resultMap.put("activityIcon", activityIcon);
            resultMap.put("activityName", activityName);
            resultMap.put("startTime", startTime);
            resultMap.put("headPic1", headPic1);
            resultMap.put("headPic2", headPic2);
            resultMap.put("headPic3", headPic3);
            resultMap.put("headPic4", headPic4);
            resultMap.put("headPic5", headPic5);
            // The praise and comment counts are also stored under the keys the detail map uses, so
            // list and detail maps share these two keys. Here the values are ints; in the detail
            // map they are strings.
            resultMap.put("actionZambia", praiseSum);
            resultMap.put("actionComment", commSum);
        }
        return resultMap;
    }

}
