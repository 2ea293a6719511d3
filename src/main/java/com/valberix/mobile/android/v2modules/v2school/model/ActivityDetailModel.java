/*
 * Builds the activity detail data. fetchDetail first asks ActivityActionModel for the user's
 * registration status, then requests the detail, stores the raw reply under a per-user cache key
 * and parses it. getCachedDetail later parses that stored copy. Both build their key from
 * "getActivityInfo", the activity id and relBusType, so they find the same entry only when given
 * the same pair.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 活动详情数据模型
 *
 */
public class ActivityDetailModel extends BaseModel {

    /**
     * Used only for the registration-status request inside fetchDetail.
     */
    private ActivityActionModel actionModel;

    public ActivityDetailModel(Context context) {
        super(context);
        actionModel = new ActivityActionModel(context);
    }

    /**
     * Returns null when nothing is stored for this id and type. A cached result has no
     * registration fields, because only the raw detail reply is stored.
     */
    public Map<String, Object> getCachedDetail(String activityId, String relBusType) {
        String key = getLocalKey("getActivityInfo", new String[]{activityId, relBusType});
        String json = getFromLocalWithUserFlag(key);
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        return parseDetail(json);
    }

    public Map<String, Object> fetchDetail(String activityId, String relBusType) {
        String url = "https://app.jobsite.example/mobile/mod200/school/activityDetail.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("id", activityId)
                .add("args", relBusType)
                .toString();
        // This request runs before the detail request, whatever the detail request returns. A null
        // result just leaves the registration fields out of the map.
        Map<String, String> registrationResult = actionModel.fetchRegistrationStatus(activityId);  // 获取活动注册状态
        String json = HttpUtil.request(url, param);
        Map<String, Object> detailMap;
        if(StringUtils.isEmpty(json)) {
            detailMap = null;
        } else {
            String key = getLocalKey("getActivityInfo", new String[]{activityId, relBusType});
            // The reply is stored before it is parsed, so a reply with success false is still
            // cached. getCachedDetail then returns null for it.
            storeToLocalWithUserFlag(key, json);
            detailMap = parseDetail(json);
            if(detailMap != null && registrationResult != null) {
                // putAll runs last, so any registration key that matches a detail key replaces the
                // parsed value.
                detailMap.putAll(registrationResult);
            }
        }
        return detailMap;
    }

    /**
     * Returns null if success is false or parsing throws, for example when content is missing.
     * Missing fields get defaults: the cover becomes "stub", and the description and type name
     * become fixed texts. The registration count becomes "0", while the praise and comment counts
     * stay null.
     */
    private Map<String, Object> parseDetail(String json) {
        if(json != null) {
            Map<String, Object> map = new HashMap<>();
            try {
                JSONObject jObject = new JSONObject(json);
                boolean success = jObject.optBoolean("success");
                if(!success) {
                    return null;
                }
                JSONObject jContent = jObject.getJSONObject("content");
                JSONObject jActivity = JsonUtils.getJSONObject(jContent, "activityDetail", null);
                JSONObject jIntact = JsonUtils.getJSONObject(jContent, "activityIntact", null);
                String activityId = JsonUtils.getString(jActivity, "activityId", null);
                String activityCover = JsonUtils.getString(jActivity, "s_activityCover", "stub");  // 外框图片
                String activityName = JsonUtils.getString(jActivity, "activityName", null);
                String activityDesc = JsonUtils.getString(jActivity, "activityDesc", "暂没有活动描述");  // 活动描述
                String activityTypeName = JsonUtils.getString(jActivity, "typeName", null);
                int isRegist = JsonUtils.getInt(jActivity, "isRegist", 0); // 获得报名状态
                String registrationNumber = JsonUtils.getString(jIntact, "registrationSum", null);
                String actionZambia = JsonUtils.getString(jIntact, "praiseSum", null);
                String actionCommentNum = JsonUtils.getString(jIntact, "commSum",null);
                if(TextUtils.isEmpty(activityTypeName)) {
                    activityTypeName = "活动";
                }
                if(TextUtils.isEmpty(registrationNumber)) {
                    registrationNumber = "0";
                }
                // When activityDetail has no id, the id from activityIntact is used instead.
                if(TextUtils.isEmpty(activityId)) {
                    activityId = JsonUtils.getString(jIntact, "activityId", null);
                }
                map.put("activityId", activityId);
                map.put("isRegist", isRegist);
                map.put("activityCover", activityCover);
                map.put("activityName", activityName);
                map.put("activityTypeName", activityTypeName);
                map.put("activityDesc", activityDesc);
                map.put("activityRegistText", registrationNumber);
                map.put("actionZambia", actionZambia);
                map.put("actionComment", actionCommentNum);
                return map;
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
        return null;
    }

}
