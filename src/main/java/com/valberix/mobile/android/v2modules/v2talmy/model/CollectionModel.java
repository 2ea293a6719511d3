/*
 * Fetches the signed-in user's saved job-post collections from the server and cancels single
 * entries, turning JSON replies into maps the UI can bind. Both calls post the session pair taken
 * from BaseApplication together with their own fields. queryCollections hands the reply body to
 * parseCollections, while cancelCollection hands it to the inherited parseResult. An empty reply
 * yields null from either call.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
public class CollectionModel extends ShareModel {

    public CollectionModel(Context ctx) {
        super(ctx);
    }

    /**
     * 收藏
     */
    public List<Map<String, Object>> queryCollections() {
        // The relBusType filter is fixed, so this call lists only that one business type.
        String url = "https://app.recruit.example/mobile/mod200/interact/collection/queryCollectionByBusType.do";
        String params = UrlParams.newBuilder()
                .param(BaseApplication.loginAccount, BaseApplication.sessionId)
                .param("relBusType", "RCZWSC")
                .toString();

        String respStr = HttpUtil.post(url, params);
        // A null or empty body leaves nothing to parse, so callers get null rather than an empty
        // list and can tell "no reply" apart from "no items".
        if (StringUtils.isEmpty(respStr)) {
            return null;
        }
        return parseCollections(respStr);
    }


    public List<Map<String, Object>> getDefaultList() {
        return null;
    }

    /**
     * 解析收藏列表
     */
    private List<Map<String, Object>> parseCollections(String respStr) {
        // list stays null unless success is true, so a reply with success false or missing returns
        // null, while a successful reply with no items returns an empty list.
        List<Map<String,Object>> list = null;
        JSONObject object	= null;
        try {
            object = new JSONObject(respStr);
            boolean success		= object.optBoolean("success");
            if( success ){
                list = new ArrayList<Map<String,Object>>();
                // content and list are looked up with null defaults and checked before use, so a
                // successful reply lacking either one still yields an empty list instead of
                // throwing.
                JSONObject content = JsonUtils.getJSONObject(object, "content", (JSONObject)null);
                JSONArray jsonArray = content == null ? null : JsonUtils.getJSONArray(content, "list", (JSONArray) null);
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    // Each entry becomes a fresh map holding nine string fields under the same
                    // keys as the JSON, each read with an empty-string default.
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject json = jsonArray.getJSONObject(i);
                    String id         = JsonUtils.getString(json, "id", "");
                    String city       = JsonUtils.getString(json, "city", "");
                    String entpLogo   = JsonUtils.getString(json, "entpLogo", "");
                    String postName   = JsonUtils.getString(json, "postName", "");
                    String reqJobExp  = JsonUtils.getString(json, "reqJobExp", "");
                    String salary     = JsonUtils.getString(json, "salary", "");
                    String entpName   = JsonUtils.getString(json, "entpName", "");
                    String postWorktype = JsonUtils.getString(json, "postWorktype", "");
                    String videoIcon = JsonUtils.getString(json, "videoIcon", "");

                    map.put("id", id);
                    map.put("city", city);
                    map.put("entpLogo", entpLogo);
                    map.put("postName", postName);
                    map.put("reqJobExp", reqJobExp);
                    map.put("salary", salary);
                    map.put("entpName", entpName);
                    map.put("postWorktype", postWorktype);
                    map.put("videoIcon", videoIcon);

                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a list element that is not an object, is caught here and reported
            // as null, the same as an empty reply.
            e.printStackTrace();
            return null;
        }
        return  list;
    }

    /**
     * 取消收藏
     */
    public Map<String, Object> cancelCollection(String id) {
        String url = "https://app.recruit.example/mobile/mod200/interact/collection/cancelCollection.do";
        String params = UrlParams.newBuilder()
                .param(BaseApplication.loginAccount, BaseApplication.sessionId)
                .param("id", id)
                .toString();

        String respStr = HttpUtil.post(url, params);
        if (StringUtils.isEmpty(respStr)) {
            return null;
        }
        // The two strings are the success and failure messages handed to the inherited
        // parseResult.
        return parseResult(respStr, "删除成功", "删除失败");
    }

}
