/*
 * Loads, caches and acts on one candidate resume. fetchResume posts the session, userId and the
 * SkipName activity parameter to the resume endpoint. It turns the reply into a flat display map
 * through parseResume and its three list helpers, and stores the raw body only when parsing
 * succeeded. loadFromCache reparses the body stored under the same key. markResumeUnsuitable,
 * markResumeSuitable and fetchVideoIviewEndTime each send one request built from the chanceId and
 * resumeId activity parameters, and each request method returns null when the reply is empty.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeDetailModel extends ShareModel {

    /**
     * Read once in the constructor from the SkipName activity parameter and sent as reqParam with
     * each resume fetch.
     */
    private String skipName;

    public ResumeDetailModel(Context context) {
        super(context);
        skipName = getActivityParamString("SkipName");
    }

    /**
     * Uses the same "getData" plus userId key that fetchResume writes, so it reparses the last
     * body stored for this user.
     */
    public Map<String, Object> loadFromCache(String userId) {
        String key = getLocalKey("getData", new String[]{userId});
        String result = getFromLocal(key);
        return parseResume(result);
    }

    /**
     * Returns null on an empty reply or on a body that parseResume rejects; otherwise returns the
     * display map.
     */
    public Map<String, Object> fetchResume(String userId) {
        String url = "https://app.recruitplatform.example/mobile/mod200/resume/viewResumeByUserId.do";
        String param = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId)
                .put("userId", userId)
                .put("reqParam", skipName)
                .toString();
        String result = HttpUtil.request(url, param);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // Caching only after a non-null parse keeps bodies with a false success flag or a broken
        // structure out of the cache.
        Map<String, Object> map = parseResume(result);
        if (map != null) {
            String key = getLocalKey("getData", new String[]{userId});
            storeToLocal(key, result);
        }
        return map;
    }

    private Map<String,Object> parseResume(String result){
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jobj = new JSONObject(result);
            // optBoolean defaults to false, so a body with no success field counts as a failure
            // and yields null.
            boolean success = jobj.optBoolean("success", false);
            if (!success) {
                return null;
            }
            JSONObject content = jobj.getJSONObject("content");

            // attachmentList is optional: optJSONArray gives null when it is absent, and
            // parseAttachmentList turns that into an empty list.
            JSONArray attachmentList = content.optJSONArray("attachmentList");
            List<Map<String, Object>> attachment_list = parseAttachmentList(attachmentList);

            // workList and eduList are required: getJSONArray throws when either is missing, and
            // the catch below then makes the whole result null.
            JSONArray workList = content.getJSONArray("workList");
            List<Map<String, Object>> work_list = parseWorkList(workList);

            JSONArray eduList = content.getJSONArray("eduList");
            List<Map<String, Object>> edu_List = parseEduList(eduList);

            // The six HR status flags are copied as strings, and three of them also decide the
            // contact masking below.
            JSONObject hrStSet = JsonUtils.getJSONObject(content, "hrStSet", null);
            String entpCertPsSt = JsonUtils.getString(hrStSet, "entpCertPsSt", "");
            String entpVdPsSt = JsonUtils.getString(hrStSet, "entpVdPsSt", "");
            String gdeStep1St = JsonUtils.getString(hrStSet, "gdeStep1St", "");
            String gdeStep2St = JsonUtils.getString(hrStSet, "gdeStep2St", "");
            String hrPubCircleSt = JsonUtils.getString(hrStSet, "hrPubCircleSt", "");
            String hrPubPostSt = JsonUtils.getString(hrStSet, "hrPubPostSt", "");
            map.put("entpCertPsSt", entpCertPsSt);
            map.put("entpVdPsSt", entpVdPsSt);
            map.put("gdeStep2St", gdeStep2St);
            map.put("gdeStep1St", gdeStep1St);
            map.put("hrPubCircleSt", hrPubCircleSt);
            map.put("hrPubPostSt", hrPubPostSt);

            String nimAccid = JsonUtils.getString(content, "nimAccid", "");
            String id = JsonUtils.getString(content, "id", "");
            String s_AttachmentList = JsonUtils.getString(content, "s_AttachmentList", "");
            String s_BirthYear = JsonUtils.getString(content, "s_BirthYear", "");
            String s_EduList = JsonUtils.getString(content, "s_EduList", "");
            String s_Education = JsonUtils.getString(content, "s_Education", "");
            // Unlike the other fields, expected city, salary and job nature fall back to fixed
            // display defaults when they are absent.
            String s_ExpectCity = JsonUtils.getString(content, "s_ExpectCity", "北京");
            String s_ExpectPost = JsonUtils.getString(content, "s_ExpectPost", "");
            String s_ExpectSalary = JsonUtils.getString(content, "s_ExpectSalary", "4K-6K");
            String s_ExpectJobNature = JsonUtils.getString(content, "s_ExpectJobNature", "全职");
            String s_LevelName = JsonUtils.getString(content, "s_LevelName", "");
            String s_Praise = JsonUtils.getString(content, "s_Praise", "");
            String s_ResumeId = JsonUtils.getString(content, "s_ResumeId", "");
            String s_RoleLabel = JsonUtils.getString(content, "s_RoleLabel", "");
            String s_Signature = JsonUtils.getString(content, "s_Signature", "");
            String userId = JsonUtils.getString(content, "userId", "");
            String s_SkillLabel = JsonUtils.getString(content, "s_SkillLabel", "");
            String s_UserEmail = JsonUtils.getString(content, "s_UserEmail", "");
            String s_UserHeadPic = JsonUtils.getString(content, "s_UserHeadPic", "");
            String s_UserJobStatus = JsonUtils.getString(content, "s_UserJobStatus", "");
            String s_UserMobile = JsonUtils.getString(content, "s_UserMobile", "");
            String s_UserName = JsonUtils.getString(content, "s_UserName", "");
            String s_UserSex = JsonUtils.getString(content, "s_UserSex", "");

            String s_VideoAuditStatus = JsonUtils.getString(content, "s_VideoAuditStatus", "");
            String s_VideoCover = JsonUtils.getString(content, "s_VideoCover", "");
            String s_VideoId = JsonUtils.getString(content, "s_VideoId", "");
            String s_VideoPath = JsonUtils.getString(content, "s_VideoPath", "");
            String s_WorkExperience = JsonUtils.getString(content, "s_WorkExperience", "");
            String s_WorkList = JsonUtils.getString(content, "s_WorkList", "");
            JsonUtils.getString(content, "userJobStatus", "");
            JsonUtils.getString(content, "expectJobNature", "");
            JsonUtils.getString(content, "post", "");
            JsonUtils.getString(content, "expectCity", "");
            JsonUtils.getString(content, "expectSalary", "");
            String perfection = JsonUtils.getString(content, "perfection", "");
            String userSex = JsonUtils.getString(content, "userSex", "");
            String userAge = JsonUtils.getString(content, "userAge", "");
            String personalityLabel = JsonUtils.getString(content, "personalityLabel", "");
            String resumeDocDate = JsonUtils.getString(content, "resumeDocDate", "");
            String resumeDocName = JsonUtils.getString(content, "resumeDocName", "");
            String resumeDocPath = JsonUtils.getString(content, "resumeDocPath", "");
            // The video value pairs the cover and path strings, which are also stored as separate
            // entries below.
            VideoInfo videoDTO = new VideoInfo(s_VideoCover,
                    s_VideoPath);
            // hide contact details unless the HR status flags allow them
            if (!"1".equals(gdeStep2St) && !"1".equals(entpVdPsSt)
                    || !"1".equals(hrPubPostSt)) {
                // Because && binds tighter than ||, masking happens when hrPubPostSt is not "1",
                // or when neither gdeStep2St nor entpVdPsSt is "1". For example, gdeStep2St "1",
                // entpVdPsSt "0" and hrPubPostSt "1" keep the real mobile and email, while
                // hrPubPostSt "0" masks them whatever the other two are.
                s_UserMobile = "***********";
                s_UserEmail = "***********";
            }

            // Any userSex other than "1", including an empty one, gets the male icon.
            Drawable sexIcon = context.getResources().getDrawable(R.drawable.sex_man);
            if ("1".equals(userSex)) {
                sexIcon = context.getResources().getDrawable(R.drawable.sex_woman);
            }

            map.put("nimAccid",nimAccid);
            map.put("userSex", userSex);
            map.put("sexIcon", sexIcon);

            map.put("attachmentList", attachment_list);
            map.put("workList", work_list);
            map.put("eduList", edu_List);

            map.put("id", id);
            map.put("userId", userId);
            map.put("s_AttachmentList", s_AttachmentList);
            map.put("s_BirthYear", s_BirthYear);
            map.put("userAge", userAge);
            map.put("perfection", perfection);
            map.put("s_EduList", s_EduList);
            map.put("s_Education", s_Education);
            map.put("s_ExpectCity", s_ExpectCity);
            map.put("s_ExpectPost", s_ExpectPost);
            map.put("s_ExpectSalary", s_ExpectSalary);
            map.put("s_ExpectJobNature", s_ExpectJobNature);
            map.put("s_LevelName", s_LevelName);
            map.put("s_Praise", s_Praise);
            map.put("s_ResumeId", s_ResumeId);
            map.put("s_RoleLabel", s_RoleLabel);
            // A signature that is empty after trimming is replaced by a fixed prompt text.
            if (StringUtils.isEmpty(s_Signature.trim())) {
                s_Signature = "用一句话介绍自己，告诉我为什么选择你而不是别人";
            }
            map.put("s_Signature", s_Signature);
            map.put("s_SkillLabel", s_SkillLabel);
            map.put("s_UserEmail", s_UserEmail);
            map.put("s_UserHeadPic", s_UserHeadPic);
            map.put("s_UserJobStatus", s_UserJobStatus);
            map.put("s_UserMobile", s_UserMobile);
            map.put("s_UserName", s_UserName);
            map.put("s_UserSex", s_UserSex);
            map.put("s_VideoAuditStatus", s_VideoAuditStatus);
            map.put("s_VideoCover", s_VideoCover);
            map.put("s_VideoId", s_VideoId);
            map.put("s_VideoPath", s_VideoPath);
            map.put("s_WorkExperience", s_WorkExperience);
            map.put("s_WorkList", s_WorkList);
            map.put("personalityLabel", personalityLabel);
            map.put("resumeDocName", resumeDocName);
            map.put("resumeDocDate", resumeDocDate);
            map.put("resumeDocPath", resumeDocPath);
            map.put("videoDTO", videoDTO);

        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Unlike the work and attachment helpers, this one lets JSONException reach parseResume, so
     * one bad education entry voids the whole resume.
     */
    private List<Map<String,Object>> parseEduList(JSONArray eduList) throws JSONException {
        List<Map<String, Object>> edu_List = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < eduList.length(); i++) {
            Map<String, Object> temp = new HashMap<String, Object>();
            JSONObject jsonObject = eduList.getJSONObject(i);
            String education = JsonUtils.getString(jsonObject, "education",
                    "");
            String endTime = JsonUtils.getString(jsonObject, "endTime", "");
            String id = JsonUtils.getString(jsonObject, "id", "");
            String proName = JsonUtils.getString(jsonObject, "proName", "");
            String schoolName = JsonUtils
                    .getString(jsonObject, "schoolName", "");
            String resumeId = JsonUtils
                    .getString(jsonObject, "resumeId", "");
            String startTime = JsonUtils.getString(jsonObject, "startTime", "");
            String userId = JsonUtils.getString(jsonObject, "userId", "");
            String eduDesc = JsonUtils.getString(jsonObject, "eduDesc", "");
            // The single-space default marks an absent s_education. That value is stored as is,
            // while a real value gets a separator prefix, so "Bachelor" becomes " | Bachelor".
            String s_education = JsonUtils.getString(jsonObject,
                    "s_education", " ");

            temp.put("education", education);
            if (s_education.equals(" ")) {
                temp.put("s_Education", s_education);
            } else {
                temp.put("s_Education", " | " + s_education);
            }
            temp.put("endTime", endTime);
            temp.put("id", id);
            temp.put("proName", proName);
            temp.put("schoolName", schoolName);
            temp.put("resumeId", resumeId);
            temp.put("startTime", startTime);
            temp.put("userId", userId);
            temp.put("eduDesc", eduDesc);
            // totalTime joins the two times with a dash, giving just "-" when both are absent.
            temp.put("totalTime", startTime + "-" + endTime);
            edu_List.add(temp);
        }
        return edu_List;
    }

    /**
     * A malformed entry stops the loop, and the entries parsed before it are still returned rather
     * than voiding the resume.
     */
    private List<Map<String,Object>> parseWorkList(JSONArray workList) {
        List<Map<String, Object>> work_list = new ArrayList<Map<String, Object>>();
        try {
            for (int i = 0; i < workList.length(); i++) {
                Map<String, Object> temp = new HashMap<String, Object>();
                JSONObject jsonObject = workList.getJSONObject(i);
                String endTime = JsonUtils.getString(jsonObject, "endTime", "");
                String entName = JsonUtils.getString(jsonObject, "entName", "");
                String id = JsonUtils.getString(jsonObject, "id", "");
                String jobRes = JsonUtils.getString(jsonObject, "jobRes", "");
                String postName = JsonUtils.getString(jsonObject, "post", "");
                String resumeId = JsonUtils
                        .getString(jsonObject, "resumeId", "");
                String startTime = JsonUtils.getString(jsonObject, "startTime",
                        "");
                String userId = JsonUtils.getString(jsonObject, "userId", "");

                temp.put("endTime", endTime);
                temp.put("entName", entName);
                temp.put("id", id);
                temp.put("jobRes", jobRes);
                temp.put("post", postName);
                temp.put("resumeId", resumeId);
                temp.put("startTime", startTime);
                temp.put("userId", userId);
                // startEndTime is the same dash-joined span that the education entries store as
                // totalTime.
                temp.put("startEndTime", startTime + "-" + endTime);
                work_list.add(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return work_list;
    }

    /**
     * A null array yields an empty LinkedList. As with work entries, a bad element ends the loop
     * but keeps the earlier ones.
     */
    private List<Map<String, Object>> parseAttachmentList(JSONArray attachmentList) {
        List<Map<String, Object>> attachment_list = new LinkedList<Map<String, Object>>();
        try {
            for (int i = 0; attachmentList != null && i < attachmentList.length(); i++) {
                Map<String, Object> temp = new HashMap<String, Object>();
                JSONObject jsonObject = attachmentList.getJSONObject(i);
                String attachType = JsonUtils.getString(jsonObject,
                        "attachType", "");
                String s_attachUrl = JsonUtils.getString(jsonObject,
                        "s_attachUrl", "");
                String id = JsonUtils.getString(jsonObject, "id", "");
                String bussId = JsonUtils.getString(jsonObject, "bussId", "");
                String state = JsonUtils.getString(jsonObject, "state", "");
                String updateTime = JsonUtils.getString(jsonObject, "updateTime", "");
                String userId = JsonUtils.getString(jsonObject, "userId", "");

                temp.put("attachType", attachType);
                temp.put("s_attachUrl", s_attachUrl);
                temp.put("id", id);
                temp.put("bussId", bussId);
                temp.put("state", state);
                temp.put("updateTime", updateTime);
                temp.put("userId", userId);
                attachment_list.add(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attachment_list;
    }

    /**
     * chanceId and resumeId are both optional here and are added only when non-empty, so the
     * request can go out with just the session pair. The id is sent under the lowercase key
     * resumeid.
     */
    public Map<String, Object> markResumeUnsuitable() {
        String url = "https://app.recruitplatform.example/mobile/mod200/hrRecruit/makeSureResumeNot.do";
        UrlParams.Builder ub = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId);
        String chanceId = getActivityParamString("chanceId");
        if (!StringUtils.isEmpty(chanceId)) {
            ub.put("chanceId", chanceId);
        }
        String resumeid = getActivityParamString("resumeId");
        if (!StringUtils.isEmpty(resumeid)) {
            ub.put("resumeid", resumeid);
        }
        String param = ub.toString();
        String result = HttpUtil.request(url, param);
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            return parseResult(result, "标记为不合适成功", "标记为不合适失败");
        }
    }

    /**
     * Unlike markResumeUnsuitable, this one requires chanceId: without it, null is returned and no
     * request is made. resumeId is not sent.
     */
    public Map<String, Object> markResumeSuitable() {
        String url = "https://app.recruitplatform.example/mobile/mod200/hrRecruit/makeSureResumeOK.do";
        UrlParams.Builder ub = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId);
        String chanceId = getActivityParamString("chanceId");
        if (!StringUtils.isEmpty(chanceId)) {
            ub.put("chanceId", chanceId);
        } else {
            return null;
        }
        String param = ub.toString();
        String result = HttpUtil.request(url, param);
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            return parseResult(result, "标记为合适成功", "标记为合适失败");
        }
    }

    /**
     * resumeId is added without checking whether the activity parameter is empty, and the reply is
     * reduced to three string fields by parseVideoIview.
     */
    public Map<String, Object> fetchVideoIviewEndTime() {
        String url = "https://app.recruitplatform.example/mobile/mod205/recruit/getVideoIviewEndTime.do";
        String resumeId = getActivityParamString("resumeId");
        UrlParams.Builder ub = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId);
        ub.put("resumeId", resumeId);
        String param = ub.toString();
        String result = HttpUtil.request(url, param);
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            return parseVideoIview(result);
        }
    }

    /**
     * map starts as null, so a false or missing success flag and a JSONException both yield null;
     * otherwise each absent field becomes "".
     */
    private Map<String,Object> parseVideoIview(String json) {
        Map<String, Object> map = null;
        try {
            JSONObject obj = new JSONObject(json);
            boolean success = JsonUtils.getBoolean(obj, "success", false);
            if (!success) {
                return null;
            }
            map = new HashMap<String, Object>();
            JSONObject content = JsonUtils.getJSONObject(obj, "content", null);
            String isVideoIview = JsonUtils.getString(content, "isVideoIview", "");
            String iviewEndTime = JsonUtils.getString(content, "iviewEndTime", "");
            String serviceCurrTime = JsonUtils.getString(content, "serviceCurrTime", "");
            map.put("isVideoIview", isVideoIview);
            map.put("iviewEndTime", iviewEndTime);
            map.put("serviceCurrTime", serviceCurrTime);
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }
}
