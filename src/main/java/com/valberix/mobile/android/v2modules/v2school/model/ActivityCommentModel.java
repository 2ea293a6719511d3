/*
 * Loads an activity's comments ten rows per request and turns each JSON comment into a map of
 * display fields. refreshComments restarts at page 1 and loadMoreComments continues from pageNum.
 * Both methods advance pageNum, so a load-more asks for the page after the last one accepted. Both
 * return null for an empty reply; a failed parse also gives null.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动评论列表数据模型
 *
 */
public class ActivityCommentModel extends BaseModel {

    /**
     * Next page to request; it starts at 1 and grows by one for each accepted page. Example: a
     * refresh sends pageNow=1 and leaves 2, and the next loadMoreComments sends 2 and leaves 3.
     */
    private int pageNum = 1;

    public ActivityCommentModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> refreshComments(String id, String args) {
        pageNum = 1;
        String url = "https://app.jobsite.example/mobile/mod200/school/getActivityComment.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("pageNow", pageNum)
                .add("pagePerRow", "10")
                .add("id", id)
                .add("args", args)
                .toString();
        String json = HttpUtil.request(url, param);
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        // Advances after any non-empty reply, before parsing. A reply whose success flag is false
        // therefore still moves the counter to 2.
        pageNum ++;
        return parseCommentList(json);
    }

    public List<Map<String, Object>> loadMoreComments(String id, String args) {
        String url = "https://app.jobsite.example/mobile/mod200/school/getActivityComment.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("pageNow", pageNum)
                .add("pagePerRow", "10")
                .add("id", id)
                .add("args", args)
                .toString();
        String json = HttpUtil.request(url, param);
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        List<Map<String, Object>> list = parseCommentList(json);
        // Unlike refresh, the counter moves only when parsing produced a list. An empty list still
        // counts, while null keeps the same page for the next try.
        if(list != null) {
            pageNum ++;
        }
        return list;
    }

    /**
     * Returns null when success is false, when content has no list, or when any step throws, for
     * example on a missing content object or an array entry that is not an object. Otherwise it
     * returns one map per entry, in the order the entries arrive.
     */
    private List<Map<String, Object>> parseCommentList(String json) {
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
                        // parseComment never returns null, so every entry is kept.
                        Map<String, Object> map = parseComment(item);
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

    private Map<String, Object> parseComment(JSONObject item) {
        Map<String, Object> resultMap = new HashMap<>();
        if(item != null) {
            String peoplePhoto = JsonUtils.getString(item, "userHeadImg", "");
            String commentUserName = JsonUtils.getString(item, "userName", "");
            String commentUserMark = JsonUtils.getString(item, "roleLabel", "");
            String commentContent = JsonUtils.getString(item, "content", "");
            String commentTime = JsonUtils.getString(item, "updateTime", "");
            JsonUtils.getString(item, "comtType", "");
            String commentPhoto = JsonUtils.getString(item, "comtImg", "");  // 评论图片
            int userSex = JsonUtils.getInt(item, "userSex", 0); // 发表评论人性别
            // An empty role label is replaced with the default_user_mark string resource, so the
            // view gets that text instead of a blank.
            if(TextUtils.isEmpty(commentUserMark)) {
                commentUserMark = context.getResources().getString(R.string.default_user_mark);
            }
            resultMap.put("peoplePhoto", peoplePhoto);
            resultMap.put("commentUserName", commentUserName);
            resultMap.put("commentUserMark", commentUserMark);
            resultMap.put("commentTime", commentTime);
            resultMap.put("commentContent", commentContent);
            // userSex is 0 when the field is absent from the entry.
            resultMap.put("userSex", userSex);
            resultMap.put("commentPhoto", commentPhoto);
        }
        return resultMap;
    }

}
