/*
 * Fetches webcast data from a remote mobile API and turns the JSON replies into plain maps. Each
 * fetch method puts the login session pair first in a parameter string, sends it through
 * HttpUtil.request, and hands the raw text to its matching parser. parseNearCasts turns the
 * content.list array into one map per entry with a derived title, and parseWatchStatus turns a
 * watch-request reply into a status map or null. No state is kept between calls, so the methods
 * can be called in any order.
 */
package live.yizijob.mobile.android.mainMap.Hr.home.repository;

import android.content.Context;
import android.util.Log;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.ExceptionUtil;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtil;
import com.valberix.mobile.android.aframe.support.ParamBuilder;
import com.valberix.mobile.android.aframe.support.SerializableMap;
import com.valberix.mobile.android.aframe.support.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HrWebcastRepository extends BaseModel {
    public HrWebcastRepository(Context context) {
        super(context);
    }

    /**
     * Fixed parameters come first (the account-to-session pair, userChannel 4 and webcastType 0),
     * followed by the entries of params.
     */
    public List<Map<String, Object>> fetchNearCasts(SerializableMap params) {
        String param = ParamBuilder.create()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("userChannel", "4")
                .add("webcastType","0")
                .addAll(params)
                .toString();
        String url = "https://app.jobsite.example/mobile/mod205/search/webcast/listNearCast.do";
        String jsonText = HttpUtil.request(url, param);

        return parseNearCasts(jsonText);
    }

    /**
     * Returns a new list that is empty for a null reply or when JsonUtil yields no list array;
     * otherwise it holds one map per array element, in array order.
     */
    public List<Map<String, Object>> parseNearCasts(String jsonText) {
        List<Map<String, Object>> rslist = new ArrayList<>();

        if (jsonText != null) {
            JSONObject content = JsonUtil.getJSONObject(jsonText, "content", (JSONObject) null);
            JSONArray result = JsonUtil.getJSONArray(content, "list", (JSONArray) null);
            if (result != null) {
                for (int i = 0; i < result.length(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    try {
                        // result.getJSONObject throws JSONException when an element is not an
                        // object; the catch logs it and the empty or partly filled map is still
                        // added, so each array element yields one map.
                        JSONObject item = result.getJSONObject(i);
                        String userId = JsonUtil.getString(item, "userId", (String) null);
                        String userName = JsonUtil.getString(item, "userName", (String) null);
                        // headPic defaults to an empty string while the other fields default to
                        // null, so a missing picture never puts null under headPic.
                        String headPic = JsonUtil.getString(item, "headPic", "");
                        String expectPost = JsonUtil.getString(item, "expectPost", (String) null);
                        String entpName = JsonUtil.getString(item, "entpName", (String) null);
                        String webcastFlag = JsonUtil.getString(item, "webcastFlag", (String) null);
                        String webcastId = JsonUtil.getString(item, "webcastId", (String) null);
                        String webcastTitle = JsonUtil.getString(item, "webcastTitle", (String) null);
                        String httpPullUrl = JsonUtil.getString(item, "httpPullUrl", (String) null);
                        String hlsPullUrl = JsonUtil.getString(item, "hlsPullUrl", (String) null);
                        String rtmpPullUrl = JsonUtil.getString(item, "rtmpPullUrl", (String) null);
                        String isHasVideo = JsonUtil.getString(item, "isHasVideo", (String) null);
                        String location = JsonUtil.getString(item, "location", (String) null);
                        String roomid = JsonUtil.getString(item, "roomid", (String) null);
                        String nimTid = JsonUtil.getString(item, "nimTid", (String) null);
                        String title = "";

                        map.put("userName", userName);
                        map.put("headPic", headPic);
                        map.put("userId", userId);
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
                        map.put("nimTid", nimTid);

                        // 优先展示企业名称,没有,展示期望岗位
                        if (!StringUtil.isEmpty((CharSequence) entpName)) {
                            title = entpName;
                        } else if (!StringUtil.isEmpty((CharSequence) expectPost)) {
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

    public Map<String, Object> fetchWatchStatus(String talUserId, String webcastId) {

        // Sends the session pair plus the target talent user id and webcast id; parseWatchStatus
        // decides how the reply maps to a result.
        String param = ParamBuilder.create()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("talUserId", talUserId)
                .add("webcastId", webcastId)
                .toString();
        String url = "https://app.jobsite.example/mobile/mod206/nimWebcast/hrWatchCast.do";
        String jsonText = HttpUtil.request(url, param);

        return parseWatchStatus(jsonText);
    }

    /**
     * Returns null only on a JSONException, including a missing "content" on a success reply, or
     * when a success reply without busCode has a missing or non-numeric "pert", and for no reply.
     * Otherwise the map always has a "success" key.
     */
    private Map<String, Object> parseWatchStatus(String jsonText) {
        Map<String, Object> map;
        if (jsonText == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            // A missing success field counts as false.
            boolean success = jsonObject.optBoolean("success", false);

            map = new HashMap<>();
            if (success) {
                JSONObject content = jsonObject.getJSONObject("content");
                String hrUserId = JsonUtil.getString(content, "hrUserId", "");
                String pert = JsonUtil.getString(content, "pert", "");
                String busCode = JsonUtil.getString(content, "busCode", "");
                String busMsg = JsonUtil.getString(content, "busMsg", "");
                // A non-empty busCode turns a success reply into a business failure: the map
                // reports success false, with the server's busCode as msgCode and busMsg as msg.
                if (!StringUtil.isEmpty((CharSequence) busCode)) {
                    map.put("msgCode", busCode);
                    map.put("msg", busMsg);
                    map.put("success", false);
                } else {
                    // success is true here. The reply's hrUserId is exposed under the talUserId
                    // key, and pert is parsed as a decimal int, e.g. "75" becomes 75.
                    map.put("success", success);
                    map.put("talUserId", hrUserId);
                    map.put("pert", new Integer(pert));
                }
            } else {
                // When the reply lacks msg, the default Chinese load-failure text is used; msgCode
                // is fixed at "0" to tell this case apart from busCode failures.
                String msg = jsonObject.optString("msg", "直播数据加载失败!");
                map.put("msg", msg);
                map.put("msgCode", "0");
                map.put("success", success);
            }
        } catch (JSONException e) {
            ExceptionUtil.logException(e);
            map = null;
        } catch (NumberFormatException e) {
            Log.e("ERROR", e.getMessage(), e);
            map = null;
        }
        return map;
    }
}
