/*
 * Talks to the webcast endpoints over HTTP POST. Each request body is built with UrlParams,
 * carrying the login account and session from BaseApplication. listNearWebcasts merges fixed
 * fields with caller parameters, then turns content.list into a list of string maps with a derived
 * "title". watchWebcast sends the host, company and webcast ids, and parseWatchResult turns the
 * reply into a map keyed by "success", "msg" or "msgCode", "talUserId" and an Integer "pert". It
 * returns null when there is no reply or the reply can't be parsed.
 */
package live.yizijob.mobile.android.mainMap.Talent.home.repository;

import android.content.Context;
import android.util.Log;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebcastRepository extends BaseModel {
    public WebcastRepository(Context context) {
        super(context);
    }

    // 获取直播列表
    public List<Map<String, Object>> listNearWebcasts(ParamsMap map) {
        // Auth goes first, then the fixed userChannel and webcastType values, then every entry of
        // the caller's map.
        String param = UrlParams.newBuilder()
                .addAuth(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("userChannel", "4")
                .add("webcastType", "1")
                .add(map)
                .toString();
        String url = "https://app.livehire.example/mobile/mod205/search/webcast/listNearCast.do";
        // The raw response text is handed straight to the parser; a null response yields an empty
        // list.
        String jsonText = HttpUtil.post(url, param);
        return parseWebcastList(jsonText);
    }

    // 解析直播列表
    public List<Map<String, Object>> parseWebcastList(String jsonText) {
        // The list stays empty when the text is null or content.list is missing.
        List<Map<String, Object>> rslist = new ArrayList<Map<String, Object>>();
        if (jsonText != null) {
            // Missing "content" falls back to null, and the lookup of "list" is made with that
            // value.
            JSONObject content = JsonUtils.getJSONObject(jsonText, "content", (JSONObject) null);
            JSONArray result = JsonUtils.getJSONArray(content, "list", (JSONArray) null);
            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    JSONObject item;
                    try {
                        // If an element is not a JSON object, this throws; the catch logs it and
                        // the map, still empty, is added anyway. The result therefore always has
                        // one entry per array element.
                        item = result.getJSONObject(i);
                        String userId = JsonUtils.getString(item, "userId", (String) null);
                        String userName = JsonUtils.getString(item, "userName", (String) null);
                        // headPic defaults to an empty string, while every other missing field is
                        // stored as null.
                        String headPic = JsonUtils.getString(item, "headPic", "");
                        String expectPost = JsonUtils.getString(item, "expectPost", (String) null);
                        String entpName = JsonUtils.getString(item, "entpName", (String) null);
                        String entpId = JsonUtils.getString(item, "entpId", (String) null);
                        String webcastFlag = JsonUtils.getString(item, "webcastFlag", (String) null);
                        String webcastId = JsonUtils.getString(item, "webcastId", (String) null);
                        String webcastTitle = JsonUtils.getString(item, "webcastTitle", (String) null);
                        String httpPullUrl = JsonUtils.getString(item, "httpPullUrl", (String) null);
                        String hlsPullUrl = JsonUtils.getString(item, "hlsPullUrl", (String) null);
                        String rtmpPullUrl = JsonUtils.getString(item, "rtmpPullUrl", (String) null);
                        String isHasVideo = JsonUtils.getString(item, "isHasVideo", (String) null);
                        String location = JsonUtils.getString(item, "location", (String) null);
                        String roomid = JsonUtils.getString(item, "roomid", (String) null);
                        String nimAccid = JsonUtils.getString(item, "nimAccid", (String) null);
                        String nimTid = JsonUtils.getString(item, "nimTid", (String) null);
                        String title = "";
                        map.put("userName", userName);
                        map.put("headPic", headPic);
                        map.put("userId", userId);
                        map.put("entpId", entpId);
                        map.put("expectPost", expectPost);
                        map.put("entpName", entpName);
                        map.put("webcastFlag", webcastFlag);
                        map.put("webcastId", webcastId);
                        map.put("webcastTitle", webcastTitle);
                        map.put("httpPullUrl", httpPullUrl);
                        map.put("hlsPullUrl", hlsPullUrl);
                        map.put("rtmpPullUrl", rtmpPullUrl);
                        map.put("isHasVideo", isHasVideo);
                        map.put("location", location);
                        map.put("roomid", roomid);
                        map.put("nimAccid", nimAccid);
                        map.put("nimTid", nimTid);
                        // The title prefers entpName, then expectPost, else stays "". For example,
                        // entpName "" and expectPost "Designer" give the title "Designer".
                        if (!StringUtils.isEmpty(entpName)) {
                            title = entpName;
                        } else if (!StringUtils.isEmpty(expectPost)) {
                            title = expectPost;
                        }
                        map.put("title", title);
                    } catch (JSONException e) {
                        Log.e("ERROR", e.getMessage(), e);
                    }
                    rslist.add(map);
                }
            }
        }
        return rslist;
    }

    // 观看直播（人才端接口）
    public Map<String, Object> watchWebcast(String userId, String entpId, String webcastId) {
        // The userId argument is sent under the name "hrUserId".
        String param = UrlParams.newBuilder()
                .addAuth(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("hrUserId", userId)
                .add("entpId", entpId)
                .add("webcastId", webcastId)
                .toString();
        String url = "https://app.livehire.example/mobile/mod206/nimWebcast/talWatchCast.do";
        String jsonText = HttpUtil.post(url, param);
        return parseWatchResult(jsonText);
    }

    // 解析观看直播(人才端接口)
    private Map<String, Object> parseWatchResult(String jsonText) {
        Map<String, Object> map = null;
        // No reply, invalid JSON, a missing content object or a non-numeric pert all end in null
        // rather than a map.
        if (jsonText == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            // A missing "success" flag counts as false.
            boolean success = jsonObject.optBoolean("success", false);
            map = new HashMap<>();
            if (success) {
                // Throws when success is true but "content" is absent; the catch below then turns
                // the result into null.
                JSONObject content = jsonObject.getJSONObject("content");
                String talUserId = JsonUtils.getString(content, "talUserId", "");
                String pert = JsonUtils.getString(content, "pert", "");
                String busCode = JsonUtils.getString(content, "busCode", "");
                String busMsg = JsonUtils.getString(content, "busMsg", "");
                // An empty busCode means the watch call succeeded; otherwise the business code and
                // message are returned with success forced to false.
                if (StringUtils.isEmpty(busCode)) {
                    map.put("success", success);
                    map.put("talUserId", talUserId);
                    // pert is parsed as an Integer, so "75" becomes 75. An empty default "" throws
                    // NumberFormatException, which is caught and gives null.
                    map.put("pert", new Integer(pert));
                } else {
                    map.put("msgCode", busCode);
                    map.put("msg", busMsg);
                    map.put("success", false);
                }
            } else {
                // On failure the server's "msg" is used, with a fixed fallback text, and msgCode
                // is set to "0".
                String msg = jsonObject.optString("msg", "直播数据加载失败!");
                map.put("msg", msg);
                map.put("msgCode", "0");
                map.put("success", success);
            }
        } catch (JSONException | NumberFormatException e) {
            LogUtils2.logException(e);
            map = null;
        }
        return map;
    }
}
