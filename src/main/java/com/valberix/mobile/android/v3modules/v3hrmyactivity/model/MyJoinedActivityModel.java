/*
 * Loads the joined-activities list page by page from the server and caches each page's JSON
 * locally. refresh resets to page 1 and loadMore moves ahead by one, both through fetchPage.
 * fetchPage adds a fixed "typeCode" to the session and paging parameters and caches only replies
 * that parse. getCachedList parses the stored page for the current page number.
 */
package com.valberix.mobile.android.v3modules.v3hrmyactivity.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJoinedActivityModel extends ShareModel {

    /**
     * Current page, changed by refresh and loadMore. getCachedList also reads it to choose which
     * cached page to return.
     */
    private int pageNow = 1;
    private int pagePerRow = 10;

    public MyJoinedActivityModel(Context context){
        super(context);
    }

    /**
     *  刷新列表，加载第一页数据
     */
    public List<Map<String,Object>> refresh(){
        pageNow = 1;
        return fetchPage();
    }
    /**
     *  加载更多，第二页，第三页，第四页
     */
    public List<Map<String,Object>> loadMore(){
        // The increment comes before the fetch so the request asks for the next page. It is undone
        // when the result is null. From page 1, a failure leaves pageNow at 1.
        pageNow++;
        List<Map<String,Object>> list = fetchPage();
        // A reply with an empty "list" is not null, so pageNow stays advanced even when no rows
        // came back.
        if (list == null) {
            pageNow--;
        }
        return list;
    }

    public List<Map<String,Object>> getCachedList(){
        // Only the current page's cache entry is read. Earlier pages loaded by loadMore are not
        // merged in.
        String localKey = getLocalKey("getData()", pageNow+"",pagePerRow+"");
        String json = getFromLocalWithUserFlag(localKey);
        return StringUtils.isEmpty((CharSequence) json)?null:parseActivities(json);
    }

    private List<Map<String,Object>> fetchPage() {
        String url = "https://app.recruit.example/mobile/mod205/activity/myActivityB.do";
        // The session id is sent under the login account name. "typeCode" is the only parameter
        // not used by MyActivityModel's request.
        UrlParams.Builder params = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).putInt("pageNow", pageNow).putInt("pagePerRow", pagePerRow)
                .put("typeCode", "jyjxy");
        String param = params.toString();
        String json = HttpUtil.request(url, param);
        List<Map<String,Object>> list = StringUtils.isEmpty((CharSequence) json)?null:parseActivities(json);
        // An empty reply or one that fails to parse leaves the cache unchanged.
        if (list != null) {
            String localKey = getLocalKey("getData()", pageNow+"",pagePerRow+"");
            storeToLocalWithUserFlag(localKey, json);
        }
        return list;
    }


    /**
     * A false "success", a missing "content" or "list", or malformed JSON all give null. An empty
     * "list" array gives an empty list.
     */
    private List<Map<String,Object>> parseActivities(String json) {
        /**----------------------
         * 将json解析为列表
         *------------------------*/
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jobj = new JSONObject(json);
            boolean success = jobj.getBoolean("success");
            if (!success) {
                // 失败返回null
                list = null;
            } else {
                JSONObject content = jobj.getJSONObject("content");
                JSONArray listArray = content.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject jsonObject = listArray.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Absent fields become "", so the adapter's keys "s_activityIcon",
                    // "activityName" and "s_startTime" are always present in each row.
                    String s_activityIcon = jsonObject.optString("s_activityIcon","");
                    String activityIntactId = jsonObject.optString("activityIntactId", "");
                    String activityName = jsonObject.optString("activityName","");
                    String commSum = jsonObject.optString("commSum","");
                    String id = jsonObject.optString("id", "");
                    String activityId = jsonObject.optString("activityId","");
                    String praiseSum = jsonObject.optString("praiseSum", "");
                    String s_startTime = jsonObject.optString("s_startTime", "");
                    String registrationSum = jsonObject.optString("registrationSum", "");
                    String s_endTime = jsonObject.optString("s_endTime", "");
                    String subtitle = jsonObject.optString("subtitle", "");
                    map.put("s_activityIcon", s_activityIcon);
                    map.put("activityIntactId", activityIntactId);
                    map.put("activityName", activityName);
                    map.put("commSum", commSum);
                    map.put("id", id);
                    map.put("activityId", activityId);
                    map.put("praiseSum", praiseSum);
                    map.put("s_startTime", s_startTime);
                    map.put("registrationSum", registrationSum);
                    map.put("s_endTime", s_endTime);
                    map.put("subtitle", subtitle);
                    list.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
