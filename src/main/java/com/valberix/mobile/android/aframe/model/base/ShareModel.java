/*
 * Fetches share content (title, summary, picture and link) from one share endpoint for different
 * targets. Each fetch method builds form parameters: usually the session pair and a target id,
 * plus sysflag 1 and a shareType code. It then posts them through HttpUtil.request and turns the
 * reply into a flat map with parseShareInfo. Most fetches return null on an empty reply, and
 * parseShareInfo returns null for a reply that is not valid JSON.
 */
package com.valberix.mobile.android.aframe.model.base;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.launch.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享信息模型，负责获取各类分享内容
 */
public class ShareModel extends BaseModel {

    /**
     * 构造函数
     */
    public ShareModel(Context context) {
        super(context);
    }

    /**
     * Paging defaults: the first page is 1, with 10 items per page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;

    /**
     * 获取分享信息，postId
     *
     * @param postId
     */
    public Map<String, Object> fetchShareByPost(String postId) {
        String url = "https://app.recruit.example/mobile/mod200/share/fetchShareInfo.do";
        // The first pair uses the value of BaseApplication.loginAccount as the parameter name and
        // sessionId as its value. shareType "01" goes with postId here; the other methods send
        // "02" with uid, "03" for the default share, "07" with dynamicId, "08" with entpId and 12
        // with webcastId.
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("postId", postId)
                .add("sysflag",   1)
                .add("shareType","01")
                .toString();
        // The response string is checked for emptiness first, so an empty response returns null
        // without being parsed.
        String result = HttpUtil.request(url, params);
        if (StringUtils.isEmpty((CharSequence) result))
            return null;
        else
            return parseShareInfo(result);
    }

    /**
     * 获取分享信息，entpId
     *
     * @param entpId
     */
    public Map<String, Object> fetchShareByEntp(String entpId) {
        String url = "https://app.recruit.example/mobile/mod200/share/fetchShareInfo.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("shareType","08")
                .add("sysflag",   1)
                .add("entpId", entpId)
                .toString();
        String result = HttpUtil.request(url, params);
        if (StringUtils.isEmpty((CharSequence) result))
            return null;
        else
            return parseShareInfo(result);
    }
    /**
     * 获取分享信息，userId
     *
     * @param uid
     */
    public Map<String, Object> fetchShareByUser(String uid) {
        String url = "https://app.recruit.example/mobile/mod200/share/fetchShareInfo.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("uid", uid)
                .add("shareType","02")
                .add("sysflag",   1)
                .toString();
        String result = HttpUtil.request(url, params);
        if (StringUtils.isEmpty((CharSequence) result))
            return null;
        else
            return parseShareInfo(result);
    }
    /**
     * 获取分享信息，动态
     *
     * @param dynamicId
     */
    public Map<String, Object> fetchShareByDynamic(String dynamicId) {
        String url = "https://app.recruit.example/mobile/mod200/share/fetchShareInfo.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("dynamicId", dynamicId)
                .add("shareType","07")
                .add("sysflag",   1)
                .toString();
        String result = HttpUtil.request(url, params);
        if (StringUtils.isEmpty((CharSequence) result))
            return null;
        else
            return parseShareInfo(result);
    }
    /**
     * 默认分享的信息
     *
     */
    public Map<String, Object> fetchShareDefault() {
        String url = "https://app.recruit.example/mobile/mod200/share/fetchShareInfo.do";
        String params;
        // Only a logged-in user sends the session pair; anonymous requests carry just shareType
        // "03" and sysflag.
        if(LoginHelper.isLoggedIn()) {
            params = UrlParams.newBuilder()
                    .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                    .add("shareType","03")
                    .add("sysflag",   1)
                    .toString();
        }else{
            params = UrlParams.newBuilder()
                    .add("shareType","03")
                    .add("sysflag",   1)
                    .toString();
        }
        String result = HttpUtil.request(url, params);
        if (StringUtils.isEmpty((CharSequence) result))
            return null;
        else
            return parseShareInfo(result);
    }
    /**
     * A reply whose success is false becomes {success=false, msg}. A successful one becomes
     * {success=true, pic, summary, title, url}, read from its nested content object with "" passed
     * as the fallback for each field. Unparseable JSON returns null.
     */
    protected  Map<String,  Object> parseShareInfo(String msg) {
        Map<String, Object> result = null;
        JSONObject jobj;
        try {
            jobj = new JSONObject(msg);

            // optBoolean treats a missing or non-boolean success as false, which takes the msg
            // branch.
            boolean success = jobj.optBoolean("success", false);
            result = new HashMap<String, Object>();
            result.put("success", success);
            if(!success) {
                String message = JsonUtils.getString(jobj, "msg", "");
                result.put("msg", message);
            }else {
                JSONObject contentobj = JsonUtils.getJSONObject(jobj, "content", (JSONObject) null);

                String pic = JsonUtils.getString(contentobj, "pic", "");
                String summary = JsonUtils.getString(contentobj, "summary", "");
                String title = JsonUtils.getString(contentobj, "title", "");
                String url = JsonUtils.getString(contentobj, "url", "");
                result.put("pic", pic);
                result.put("summary", summary);
                result.put("title", title);
                result.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
    /**
     * 获取分享we+直播的数据
     *
     * @param webcastId
     */
    public  Map<String, Object> fetchShareByWebcast(String webcastId) {
        String url = "https://app.recruit.example/mobile/mod200/share/fetchShareInfo.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("webcastId", webcastId)
                .add("shareType",12)
                .add("sysflag",  1)
                .toString();
        String result = HttpUtil.request(url, params);
        // Unlike the other fetch methods, the response goes to parseShareInfo without the empty
        // check, and shareType is added as the number 12 rather than a quoted code.
        return parseShareInfo(result);
    }
}
