/*
 * Shared parser for course lists. parseList validates the reply and maps each entry of
 * content.list through parseCourse. Each map holds the course id, type fields, registration state,
 * name, icon and url.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程基础数据模型类
 *
 */
public class CourseBaseModel extends BaseModel {

    public CourseBaseModel(Context context) {
        super(context);
    }

    /**
     * Returns null when json is null, success is false, the list is missing, or any step throws,
     * for example on a missing content object. An empty list gives an empty result.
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
                        // parseCourse never returns null, so every array entry is kept.
                        Map<String, Object> map = parseCourse(item);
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
     * Missing fields become empty strings and a missing isRegist becomes 0. The type keys keep the
     * "cource" spelling of the JSON fields.
     */
    private Map<String, Object> parseCourse(JSONObject item) {
        Map<String, Object> resultMap = new HashMap<>();
        if(item != null) {
            String courseId = JsonUtils.getString(item, "courseId", "");
            String courceTypeId = JsonUtils.getString(item, "courceTypeId", "");
            String courceTypeCode = JsonUtils.getString(item, "courceTypeCode", "");
            String courceTypeName = JsonUtils.getString(item, "courceTypeName", "");
            JsonUtils.getInt(item, "praiseInfo", 0);
            int isRegist = JsonUtils.getInt(item, "isRegist", 0);
            JsonUtils.getString(item, "s_courseIcon", "");
            String videoCover = JsonUtils.getString(item, "videoCover", "");
            String courseName = JsonUtils.getString(item, "courseName", "");
            JsonUtils.getString(item, "courseDesc", "");
            // An entry without courseId falls back to its id field, so courseId is empty only when
            // both fields are missing.
            if(TextUtils.isEmpty(courseId)) {
                courseId = JsonUtils.getString(item, "id", "");
            }
            resultMap.put("courseId", courseId);
            resultMap.put("courceTypeId", courceTypeId);
            resultMap.put("courceTypeCode", courceTypeCode);
            resultMap.put("courceTypeName", courceTypeName);
            resultMap.put("isRegist", isRegist);
            resultMap.put("courseName", courseName);
            // courseIcon is filled from videoCover, not from s_courseIcon.
            resultMap.put("courseIcon", videoCover);
            resultMap.put("url", JsonUtils.getString(item, "url", ""));
        }
        return resultMap;
    }

}
