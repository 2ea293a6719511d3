/*
 * Loads the activity list one page at a time from the server. reload restarts at page 1, loadMore
 * moves to the next page, and both go through requestPage, which sends the session and paging
 * values and turns the JSON reply into a list of maps. pageIndex is state shared between these
 * calls, and data holds the latest parsed page.
 */
package com.valberix.mobile.android.modules.htalentactivity.model;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卓聘活动列表数据的分页加载
 */

public class ChairActivityDataLoader extends BaseModel {

    private int pageIndex = 1;// 当前页数
    private int pageSize = 10;// 页面大小
    private List<Map<String, Object>> data;// 数据
    private boolean loading = false;// 是否正在从服务器加载数据

    public ChairActivityDataLoader(Context context) {
        super(context);
    }

    public List<Map<String, Object>> reload() {
        pageIndex = 1;

        List<Map<String, Object>> list = requestPage();

        return list;
    }

    public List<Map<String, Object>> loadMore() {
        // A failed page moves pageIndex back, so the next loadMore asks for the same page again;
        // after page 3, a null reply to page 4 leaves pageIndex at 3.
        pageIndex++;
        List<Map<String, Object>> list = requestPage();
        if (list == null)
            pageIndex--;
        return list;
    }

    public List<Map<String, Object>> requestPage() {
        String url = "https://app.talentapp.example";
        // rowStart carries the page number, not a row offset: page 2 sends rowStart=2 with
        // pagePerRow=10. The first pair uses the login account as its key and the session id as
        // its value.
        String params = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("rowStart", pageIndex).put("pagePerRow", pageSize).toString();

        String res = HttpUtil.request(url, params);
        data = parseResponse(res);
        return data != null ? data : null;
    }


    private List<Map<String, Object>> parseResponse(String str) {
        // Returns null for an empty reply, for a success flag that is false or missing, or for a
        // JSON error, and returns an empty list when the list array is empty.
        if (TextUtils.isEmpty(str))
            return null;

        data = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jObj = new JSONObject(str);
            JSONObject jObject;
            JSONArray jArray;
            boolean status = jObj.optBoolean("success", false);
            if (status) {
                // A missing content object or list array throws JSONException, which ends in null.
                jObject = jObj.getJSONObject("content");
                jArray = jObject.getJSONArray("list");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = (JSONObject) jArray.get(i);
                    Map<String, Object> mp = new HashMap<String, Object>();
                    // optString gives an empty string for a missing field, so every map holds all
                    // ten keys.
                    String activityName = obj.optString("activityName");// 标题
                    String createTime = obj.optString("createTime");
                    String endTime = obj.optString("endTime");
                    String id = obj.optString("id");// 活动ID
                    String initiator = obj.optString("initiator");// 发起人
                    String partakeNum = obj.optString("partakeNum");// 报名人数
                    String startTime = obj.optString("startTime");// 活动开始时间
                    String typeIcon = obj.optString("typeIcon");// 类型图标
                    String commSum = obj.optString("commSum");// 活动评论数
                    String praiseSum = obj.optString("praiseSum");// 活动赞数

                    mp.put("activityName", activityName);
                    mp.put("createTime", createTime);
                    mp.put("endTime", endTime);
                    mp.put("id", id);
                    mp.put("initiator", initiator);
                    mp.put("partakeNum", partakeNum);
                    mp.put("startTime", startTime);
                    mp.put("typeIcon", typeIcon);
                    mp.put("commSum", commSum);
                    mp.put("praiseSum", praiseSum);
                    data.add(mp);
                }
            } else {
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }
}
