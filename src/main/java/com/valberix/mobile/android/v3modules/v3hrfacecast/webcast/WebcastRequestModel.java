/*
 * Calls the live-webcast HTTP endpoints and turns each JSON reply into a flat Map<String, Object>.
 * Each public method builds a query string with UrlParams, sends it with HttpUtil.request to a
 * fixed URL and hands the reply to a parser; all but the two publish calls add the BaseApplication
 * login-account and session pair. The parsers here share one pattern: a success flag that defaults
 * to false, a msg on failure, content fields copied with default values, and a null map when the
 * reply cannot be parsed as JSON. Close, threshold and praise replies go through the inherited
 * parseResult, and share info goes through parseShareInfo.
 */
package com.valberix.mobile.android.v3modules.v3hrfacecast.webcast;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.launch.StateFlag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播数据接口请求.
 */
public class WebcastRequestModel extends ShareModel {

    public WebcastRequestModel(Context context) {
        super(context);
    }

    /**
     * hr提交
     */
    public Map<String, Object> publishHrWebcast(ParamsMap params) {
        // Fixed endpoint; the query string travels separately as the second argument of
        // HttpUtil.request.
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/hrPublish.do";
        // The query is built only from the caller's params; no session pair is added here, so any
        // needed session field must already be in params.
        String urlsufix = UrlParams.newBuilder().addAll(params).toString();
        String content = HttpUtil.request(url, urlsufix);
        // Both publish calls share this parser, so HR and talent replies yield the same keys.
        return parseWebcastResult(content);
    }

    /**
     * tal提交
     */
    public Map<String, Object> publishTalWebcast(ParamsMap params) {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/talPublish.do";
        String urlsufix = UrlParams.newBuilder().addAll(params).toString();
        String content = HttpUtil.request(url, urlsufix);
        return parseWebcastResult(content);
    }

    /**
     * Three outcomes. Top-level success false gives success false, msg and msgCode "0". Success
     * true with empty busCode and busMsg gives the eight webcast fields plus success true. Success
     * true with either business field set gives success false, with busCode as msgCode and busMsg
     * as msg; for example, content {"busCode":"E1","busMsg":"busy"} gives success false, msgCode
     * "E1", msg "busy".
     */
    private Map<String, Object> parseWebcastResult(String json) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing success field counts as false.
            boolean isSuccess = jsonObject.optBoolean("success", false);
            map = new HashMap<String, Object>();
            if (!isSuccess) {
                map.put("success", isSuccess);
                String msg = JsonUtils.getString(jsonObject, "msg", "");
                map.put("msg", msg);
                // Top-level failures always carry msgCode "0", while business failures carry the
                // server's busCode.
                map.put("msgCode", "0");
            } else {
                JSONObject content = JsonUtils.getJSONObject(jsonObject, "content", null);
                String busCode = JsonUtils.getString(content,"busCode","");
                String busMsg = JsonUtils.getString(content,"busMsg","");
                // The request counts as successful only when both business fields are empty;
                // either one present turns the reply into a failure.
                if (StringUtils.isEmpty(busCode) && StringUtils.isEmpty(busMsg)) {
                    String uimAccid = JsonUtils.getString(content,"uimAccid","");
                    String webccastId = JsonUtils.getString(content,"webcastId","");
                    String webccastTitle = JsonUtils.getString(content,"webcastTitle","");
                    String pushUrl = JsonUtils.getString(content,"pushUrl","");
                    String webccastType = JsonUtils.getString(content,"webcastType","");
                    String webccastFlag = JsonUtils.getString(content,"webcastFlag","");
                    String roomid = JsonUtils.getString(content,"roomid","");
                    String praiseSum = JsonUtils.getString(content, "praiseSum", "");
                    map.put("uimAccid", uimAccid);
                    map.put("webcastId", webccastId);
                    map.put("webcastTitle", webccastTitle);
                    map.put("pushUrl", pushUrl);
                    map.put("webcastType", webccastType);
                    map.put("webcastFlag", webccastFlag);
                    map.put("roomid", roomid);
                    map.put("praiseSum", praiseSum);
                    map.put("success", isSuccess);
                } else {
                    // isSuccess is true on this branch, so this stores false: a business error
                    // marks the call as failed.
                    map.put("success", !isSuccess);
                    map.put("msgCode", busCode);
                    map.put("msg", busMsg);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON yields null rather than a map, so callers must check for null before
            // reading keys.
            e.printStackTrace();
            map = null;
        }
        return map;
    }


    /**
     * hr名片
     */
    public Map<String, Object> fetchHrCard(String userId,String nimAccid) {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/hrCard.do";
        // Sends the session pair first, then the target's userId and nimAccid.
        String urlsufix = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId).add("userId", userId).add("nimAccid", nimAccid).toString();
        String content = HttpUtil.request(url, urlsufix);
        return parseHrCard(content);
    }

    /**
     * success is stored before branching, so it is present in both outcomes; a failure adds only
     * msg, while a success copies ten card fields, each defaulting to an empty string.
     */
    private Map<String, Object> parseHrCard(String json) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isSuccess = jsonObject.optBoolean("success", false);
            map = new HashMap<String, Object>();
            map.put("success", isSuccess);
            if (!isSuccess) {
                String msg = JsonUtils.getString(jsonObject, "msg", "");
                map.put("msg", msg);
            } else {
                JSONObject content = JsonUtils.getJSONObject(jsonObject, "content", null);
                String userId = JsonUtils.getString(content,"userId","");
                String userName = JsonUtils.getString(content,"userName","");
                String headPic = JsonUtils.getString(content,"headPic","");
                String userSex = JsonUtils.getString(content,"userSex","");
                String entpId = JsonUtils.getString(content, "entpId", "");
                String entpLogo = JsonUtils.getString(content, "entpLogo", "");
                String entpName = JsonUtils.getString(content, "entpName", "");
                String entpNature = JsonUtils.getString(content, "entpNature", "");
                String entpScope = JsonUtils.getString(content, "entpScope", "");
                String cityName = JsonUtils.getString(content,"cityName","");

                map.put("userId", userId);
                map.put("userName", userName);
                map.put("headPic", headPic);
                map.put("userSex", userSex);
                map.put("entpId", entpId);
                map.put("entpLogo", entpLogo);
                map.put("entpName", entpName);
                map.put("entpNature", entpNature);
                map.put("entpScope", entpScope);
                map.put("cityName", cityName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * tal名片
     */
    public Map<String, Object> fetchTalCard(String userId,String nimAccid) {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/talCard.do";
        String urlsufix = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId).add("userId", userId).add("nimAccid", nimAccid).toString();
        String content = HttpUtil.request(url, urlsufix);
        return parseTalCard(content);
    }

    /**
     * Same shape as parseHrCard but with résumé fields: fourteen fields on success, all defaulting
     * to empty except isHasVideo.
     */
    private Map<String, Object> parseTalCard(String json) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isSuccess = jsonObject.optBoolean("success", false);
            map = new HashMap<String, Object>();
            map.put("success", isSuccess);
            if (!isSuccess) {
                String msg = JsonUtils.getString(jsonObject, "msg", "");
                map.put("msg", msg);
            } else {
                JSONObject content = JsonUtils.getJSONObject(jsonObject, "content", null);
                String userId = JsonUtils.getString(content,"userId","");
                String userName = JsonUtils.getString(content,"userName","");
                String headPic = JsonUtils.getString(content,"headPic","");
                String userSex = JsonUtils.getString(content,"userSex","");
                String resumeId = JsonUtils.getString(content, "resumeId", "");
                String hopePost = JsonUtils.getString(content, "hopePost", "");
                String hopeSalary = JsonUtils.getString(content, "hopeSalary", "");
                String hopeCityName = JsonUtils.getString(content, "hopeCityName", "");
                String workExperience = JsonUtils.getString(content, "workExperience", "");
                String highestEdu = JsonUtils.getString(content,"highestEdu","");
                String workNature = JsonUtils.getString(content,"workNature","");
                // Defaults to "0" rather than empty, so an absent flag reads the same as an
                // explicit "0".
                String isHasVideo = JsonUtils.getString(content,"isHasVideo","0");
                String school = JsonUtils.getString(content,"school","");
                String belongProfn = JsonUtils.getString(content,"belongProfn","");

                map.put("userId", userId);
                map.put("userName", userName);
                map.put("headPic", headPic);
                map.put("userSex", userSex);
                map.put("resumeId", resumeId);
                map.put("hopePost", hopePost);
                map.put("hopeSalary", hopeSalary);
                map.put("hopeCityName", hopeCityName);
                map.put("workExperience", workExperience);
                map.put("highestEdu", highestEdu);
                map.put("workNature", workNature);
                map.put("isHasVideo", isHasVideo);
                map.put("school", school);
                map.put("belongProfn", belongProfn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Maps the source type to shareType before the request: "0" gives "10", "1" gives "11", and
     * null, empty or any other value sends an empty shareType. sysflag is always sent as 1.
     */
    public Map<String, Object> fetchShareInfo(String numsgourceType,String userid,String myCenterWebcastTitle ) {
        String url = "https://app.jobportal.example/mobile/mod200/share/fetchShareInfo.do";
        String shareTypeIs = "";
        if (StringUtils.isEmpty(numsgourceType)) {
            shareTypeIs = "";
        } else if ("0".equals(numsgourceType)) {
            shareTypeIs = "10";
        } else if ("1".equals(numsgourceType)) {
            shareTypeIs = "11";
        }
        String params = UrlParams.newBuilder()
                .add("userId", userid)
                .add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("webcastTitle",myCenterWebcastTitle)
                .add("sysflag",1)
                .add("shareType",shareTypeIs)
                .toString();
        String content = HttpUtil.request(url, params);
        // Parsed by the inherited parseShareInfo, so the key set is defined there.
        return parseShareInfo(content);
    }

    /**
     * 关闭直播
     */
    public Map<String, Object> closeWebcast(String webcastId, String roomid) {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/close.do";
        String urlsufix = UrlParams.newBuilder()
                .add("webcastId", webcastId)
                .add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("roomid", roomid)
                .toString();
        String content = HttpUtil.request(url, urlsufix);
        // Passes empty strings where setThreshold and addPraise pass their success and failure
        // texts.
        return parseResult(content, "", "");
    }

    /**
     * 精英至善直播结束后展示数据
     */
    public Map<String, Object> fetchEndShowInfo() {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/endShowInfo.do";
        // webcastType is read from StateFlag at call time, so the result depends on the state set
        // before this call.
        String urlStr = UrlParams.newBuilder().add("webcastType", StateFlag.getState()).add(BaseApplication.loginAccount,BaseApplication.sessionId).toString();
        String content = HttpUtil.request(url, urlStr);
        return parseEndShowInfo(content);
    }

    /**
     * Same pattern as the card parsers, copying four summary fields on success.
     */
    private Map<String, Object> parseEndShowInfo(String json) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isSuccess = jsonObject.optBoolean("success", false);
            map = new HashMap<String, Object>();
            map.put("success", isSuccess);
            if (!isSuccess) {
                String msg = JsonUtils.getString(jsonObject, "msg", "");
                map.put("msg", msg);
            } else {
                JSONObject content = JsonUtils.getJSONObject(jsonObject, "content", null);
                String entpName = JsonUtils.getString(content,"entpName","");
                String castSumTime = JsonUtils.getString(content,"castSumTime","");
                String iviewSum = JsonUtils.getString(content,"iviewSum","");
                String deliverSum = JsonUtils.getString(content, "deliverSum", "");

                map.put("entpName", entpName);
                map.put("castSumTime", castSumTime);
                map.put("iviewSum", iviewSum);
                map.put("deliverSum", deliverSum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * 门槛设置
     */
    public Map<String, Object> setThreshold(String webcastId, String threshLev) {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/setupThresh.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("webcastId", webcastId)
                .add("threshLev", threshLev)
                .toString();
        String content = HttpUtil.request(url, params);
        // The two texts are handed to parseResult for the success and failure cases.
        return parseResult(content, "设置成功", "设置失败");
    }

    /**
     * 点赞
     */
    public Map<String, Object> addPraise(int praiseSum, String webcastId) {
        String url = "https://app.jobportal.example/mobile/mod205/nimWebcast/accumPraise.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("webcastId", webcastId)
                .add("praiseSum", praiseSum)
                .toString();
        // The count goes out unchanged as praiseSum, alongside the session pair and webcastId.
        String content = HttpUtil.request(url, params);
        return parseResult(content, "发送成功", "发送失败");
    }

}
