/*
 * Fetches the signed-in user's circle list from the server and turns the JSON reply into a list of
 * maps for display. loadFirstPage resets pageNow and calls requestPage, which sends the login
 * account and session id built with UrlParams and passes the reply to parseCircles. parseCircles
 * writes the shared circleList field and also returns it, and requestPage then assigns that return
 * value to the same field, so circleList always ends up equal to the last result, null included.
 * Each map holds the circle name, owner id, circle id, a yyyy-MM-dd creation date and a member
 * count as text.
 */
package com.valberix.mobile.android.modules.circle.data;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HrCircleListModel extends BaseModel {
    private int pageNow = 1;
    private int pageSize = 10;

    private boolean loaded = false;
    private List<Map<String, Object>> circleList;

    public HrCircleListModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> loadFirstPage() {
        pageNow = 1;
        List<Map<String, Object>> list = requestPage(pageNow, pageSize);
        // The counter advances by pageSize rather than by one, so with the default size of 10 it
        // reads 11 after the first load.
        pageNow += pageSize;

        return list;
    }

    public List<Map<String, Object>> requestPage(int pageNow, int pageSize) {
        String url = "https://app.hirelink.example/mobile/user/circle/getHrCircleList.json";
        // The query carries only the account and session pair; the pageNow and pageSize arguments
        // are not added to it.
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId).toString();
        String circle = HttpUtil.request(url, param);
        // The result may be null, for an empty reply, a false "success" flag or a JSON error, and
        // that null then replaces whatever circleList held before.
        circleList = parseCircles(circle);
        if (circleList != null) {
            return circleList;
        }
        return null;
    }

    private List<Map<String, Object>> parseCircles(String jesonText) {
        List<Map<String, Object>> result = null;
        // TextUtils.isEmpty treats both null and "" as empty, so a failed request yields null
        // rather than an empty list.
        if (TextUtils.isEmpty(jesonText)) {
            return null;
        } else {
            circleList = new ArrayList<Map<String, Object>>();
            try {
                JSONObject jObj = new JSONObject(jesonText);
                // optBoolean with a false default means a reply with no "success" key is handled
                // as a failure and returns null.
                boolean success = jObj.optBoolean("success", false);
                if (!success) {
                    return null;
                } else {
                    // getJSONArray throws JSONException when "content" is missing or is not an
                    // array; the catch below then returns null.
                    JSONArray jArray = jObj.getJSONArray("content");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = (JSONObject) jArray.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        String hrUserId = obj.optString("hrUserId");
                        String circleName = obj.optString("circleName");
                        String circleId = obj.optString("id");
                        String totalPleNumber = obj.optString("circleCount");
                        // A missing addTime reads as 0, which is taken as milliseconds since the
                        // epoch, and it is formatted in the device's default time zone.
                        long createCirTime = obj.optLong("addTime");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = sdf.format(new Date(createCirTime));
                        map.put("circleName", circleName);
                        map.put("hrUserId", hrUserId);
                        map.put("createCirTime", time);
                        // The count is stored as text with a one-character suffix appended; a
                        // missing circleCount gives "" from optString, so only the suffix remains.
                        map.put("totalPleNumber", totalPleNumber + "人");
                        map.put("circleId", circleId);
                        circleList.add(map);
                    }
                    return circleList;
                }
            } catch (JSONException e) {
                // result is still null at this point, so a parse error returns null after the
                // stack trace is printed.
                e.printStackTrace();
                return result;
            }
        }
    }
}
