/*
 * Loads the members of one circle from the server and returns each member as a map keyed by the
 * JSON field names. loadCircleUsers stores the circle id in a field that requestPage reads, so
 * that id must be set before any request goes out. While the id is empty, requestPage returns the
 * users field without contacting the server. Otherwise it sends the account and session pair plus
 * circleId, and parseUsers copies five fields from each array entry.
 */
package com.valberix.mobile.android.modules.circle.data;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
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

public class HrCircleUserListModel extends BaseModel {
    private int pageNow = 1;
    private int pageSize = 10;
    /**
     * This stays empty until loadCircleUsers sets it, and requestPage sends nothing while it is
     * empty.
     */
    private String circleId = "";

    /**
     * Nothing shown here adds to this list, so the empty-id path in requestPage returns an empty
     * list.
     */
    private List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();

    public HrCircleUserListModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> loadCircleUsers(String circleId) {
        this.circleId = circleId;
        pageNow = 1;
        List<Map<String, Object>> list = requestPage(pageNow, pageSize);
        // As in the circle list model, the counter moves by pageSize, from 1 to 11 with the
        // default of 10.
        pageNow += pageSize;

        return list;
    }

    public List<Map<String, Object>> requestPage(int pageNow, int pageSize) {
        String url = "https://app.hirelink.example/mobile/user/circle/getHrCircleUserList.json";
        if (TextUtils.isEmpty(circleId)) {
            return users;
        } else {
            // This local shadows the users field, so a fetched list is returned but never kept in
            // the field.
            List<Map<String, Object>> users = null;
            String param = UrlParams.newBuilder()
                    .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                    .add("circleId", circleId).toString();
            String jesonText = HttpUtil.request(url, param);
            // An empty reply returns null, unlike the empty-id case, which returns an empty list;
            // callers can receive either one.
            if (StringUtils.isEmpty(jesonText)) {
                return null;
            } else {
                users = parseUsers(jesonText);
            }
            return users;
        }
    }

    private List<Map<String, Object>> parseUsers(String jesonText) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(jesonText);
            // getBoolean throws when "success" is missing or not a boolean; the catch then returns
            // the still-empty list.
            boolean success = jsonObject.getBoolean("success");
            // A false flag leaves result empty, so the caller gets an empty list rather than null.
            if (success) {
                JSONArray jsonArray = jsonObject.getJSONArray("content");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject obj = (JSONObject) jsonArray.get(i);

                    // addTime is kept as the raw string from the reply and is not formatted as a
                    // date.
                    String addTime = obj.optString("addTime");
                    String memberUser = obj.optString("memberUser");
                    String memberUserId = obj.optString("memberUserId");
                    String id = obj.optString("id");
                    String memberUserName = obj.optString("memberUserName");

                    map.put("addTime", addTime);
                    map.put("memberUser", memberUser);
                    map.put("id", id);
                    map.put("memberUserId", memberUserId);
                    map.put("memberUserName", memberUserName);
                    result.add(map);
                }
            }
        } catch (JSONException e) {
            // Maps added before the error stay in result, so a malformed entry partway through
            // returns the entries parsed before it.
            e.printStackTrace();
        }
        return result;
    }
}
