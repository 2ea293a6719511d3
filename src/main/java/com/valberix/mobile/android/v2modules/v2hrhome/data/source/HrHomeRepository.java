/*
 * Fetches the HR home page over HTTP and turns the JSON body into a map from section name to a
 * list of row maps. The request carries the login account and session id held in static fields of
 * BaseApplication. fetchHome and loadCachedHome both go through parseHome, so a live response and
 * a cached one are parsed the same way. The raw body is cached under a key built from
 * "getHrLoginedData", which loadCachedHome uses to read it back. Both public methods return null
 * when there is no body or it cannot be parsed.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.data.source;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.v2modules.v2talhome.data.TalentHomeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HrHomeRepository extends TalentHomeParser {

    public HrHomeRepository(Context context) {
        super(context);
    }

    /**
     * Loads the HR home page from the server and caches the raw response.
     */
    public Map<String, List<Map<String, Object>>> fetchHome() {
        String urlFormat = "https://app.hiring.example/mobile/mod200/home/hrHomepage.do";
        String params = UrlParams.newBuilder()
                .addLoginParams(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();
        String result = HttpUtil.request(urlFormat, params);
        // A null or empty body, as judged by StringUtils.isEmpty, returns null at once and leaves
        // the cache unchanged.
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            // The raw body is stored only after it parses, so a response with "success" false or
            // bad JSON leaves the cached copy as it was. The key name must match the one in
            // loadCachedHome.
            Map<String, List<Map<String, Object>>> homeMap = parseHome(result);
            if (homeMap != null) {
                String localKey = getLocalKey("getHrLoginedData", null);
                storeToLocalWithUserFlag(localKey, result);
            }
            return homeMap;
        }
    }

    /**
     * Reads back the body that fetchHome stored, keyed through getLocalKey in the same way. It
     * returns null when nothing is stored. Otherwise it returns whatever parseHome returns, which
     * is also null for a stored body that fails to parse.
     */
    public Map<String, List<Map<String, Object>>> loadCachedHome() {
        String localKey = getLocalKey("getHrLoginedData", null);
        String home = getFromLocalWithUserFlag(localKey);
        if(!StringUtils.isEmpty(home)) {
            return parseHome(home);
        }else {
            return null;
        }
    }

    /**
     * Gives null when the JSON is invalid, when "success" is false, or when "content" is missing.
     * On success it gives a map that holds a key only for each section array actually present. For
     * example, content {"course":[...]} yields a map with just "course".
     */
    private Map<String, List<Map<String, Object>>> parseHome(String result) {
        Map<String, List<Map<String, Object>>> hrHomeMap = null;
        try {
            JSONObject Json = new JSONObject(result);
            // optBoolean gives false when "success" is missing or not a boolean, so such a
            // response is treated like a failure and returns null.
            boolean isSuccess = Json.optBoolean("success");

            if (isSuccess) {
                // getJSONObject throws JSONException when "content" is absent, and the catch below
                // turns that into a null result.
                JSONObject content = Json.getJSONObject("content");
                // 活动专区
                JSONArray jsonArray_e = content.optJSONArray("activity");
                // 热门课程
                JSONArray jsonArray_c = content.optJSONArray("course");

                JSONArray jsonArray_h = content.optJSONArray("hotTal");

                // 求职市场
                JSONArray jsonArray_m = content.optJSONArray("jobMarket");

                // 轮播
                JSONArray jsonArray_carls = content.optJSONArray("carls");

                JSONArray jsonArray_navCls = content.optJSONArray("navCls");

                // The map is created only after success, so an empty map rather than null means
                // the call succeeded but none of the six arrays was present.
                hrHomeMap = new HashMap<>();

                if (jsonArray_e != null) {
                    // Each section goes through its own parse helper and then postProcess from
                    // TalentHomeParser. It is stored under the same name as its JSON field.
                    List<Map<String, Object>> activitys = postProcess(parseActivities(jsonArray_e));
                    hrHomeMap.put("activity", activitys);
                }
                if (jsonArray_c != null) {
                    List<Map<String, Object>> courses = postProcess(parseCourses(jsonArray_c));
                    hrHomeMap.put("course", courses);
                }
                if (jsonArray_h != null) {
                    List<Map<String, Object>> hotTalents = postProcess(parseHotTalents(jsonArray_h));
                    hrHomeMap.put("hotTal", hotTalents);
                }
                if (jsonArray_m != null) {
                    List<Map<String, Object>> jobMarkets = postProcess(parseJobMarket(jsonArray_m));
                    hrHomeMap.put("jobMarket", jobMarkets);
                }

                if (jsonArray_carls != null) {
                    List<Map<String, Object>> carls = postProcess(parseCarousels(jsonArray_carls));
                    hrHomeMap.put("carls", carls);
                }

                if (jsonArray_navCls != null) {
                    List<Map<String, Object>> navCls = postProcess(parseNavClasses(jsonArray_navCls));
                    hrHomeMap.put("navCls", navCls);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException raised inside the try discards whatever the map held so far, so
            // callers never receive a partly filled map.
            hrHomeMap = null;
        }
        return hrHomeMap;
    }

}
