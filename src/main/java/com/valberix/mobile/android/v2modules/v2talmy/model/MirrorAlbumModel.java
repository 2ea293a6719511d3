/*
 * Lists the photos in the user's mirror album and deletes photos from it, each call posting the
 * session pair from BaseApplication. getMirrorAlbum passes the reply and a new list to parseAlbum,
 * which appends one string map per album entry. deleteMirror sends the id and lets the inherited
 * parseResult build its result. Results differ by path: an empty list for an empty album reply,
 * null for a failed or malformed one, and null for an empty delete reply.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;

import com.bellelix.yizitv.R;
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
 * 镜相册
 */
public class MirrorAlbumModel extends ShareModel {

    public MirrorAlbumModel(Context ctx) {
        super(ctx);
    }




    /**
     * 镜像相册
     */
    public List<Map<String, Object>> getMirrorAlbum() {
        String url = "https://app.recruit.example/mobile/mod200/attachment/mirrorAlbum.do";
        String params = UrlParams.newBuilder()
                .param(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();
        String respStr = HttpUtil.post(url, params);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("attachUrl", R.drawable.prove_book);
        // Unlike the delete call, an empty reply here gives an empty list rather than null, so
        // callers see the same result as an album with no photos.
        if (StringUtils.isEmpty(respStr)) {
            return list;
        }
        return parseAlbum(respStr, list,map);
    }

    /**
     * 解析镜相册列表
     */
    private List<Map<String, Object>> parseAlbum(String respStr, List<Map<String, Object>> list, Map<String, Object> map) {
        JSONObject object	= null;
        try {
            object = new JSONObject(respStr);
            boolean success		= object.optBoolean("success");
            // success must be true; otherwise the method returns null, not the list it was given.
            if( success ){
                // org.json throws JSONException when content or list is missing, which lands in
                // the catch and also yields null.
                JSONObject content = object.getJSONObject("content");
                JSONArray jsonArray = content.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A new map per entry is needed because each one is stored in the list;
                    // reusing a single map would make every element the same object.
                    map = new HashMap<String, Object>();
                    JSONObject json = jsonArray.getJSONObject(i);
                    String attachType   = JsonUtils.getString(json, "attachType", "");
                    String attachUrl    = JsonUtils.getString(json, "attachUrl", "");
                    String s_attachUrl  = JsonUtils.getString(json, "s_attachUrl", "");
                    String id           = JsonUtils.getString(json, "id", "");
                    String bussId       = JsonUtils.getString(json, "bussId", "");
                    String state        = JsonUtils.getString(json, "state", "");
                    String updateTime   = JsonUtils.getString(json, "updateTime", "");
                    String userId       = JsonUtils.getString(json, "userId", "");

                    map.put("attachType", attachType);
                    map.put("attachUrl", attachUrl);
                    map.put("s_attachUrl", s_attachUrl);
                    map.put("id", id);
                    map.put("bussId", bussId);
                    map.put("state", state);
                    map.put("updateTime", updateTime);
                    map.put("userId", userId);
                    // Entries are appended to the caller's list, so any items already in it stay
                    // ahead of them.
                    list.add(map);
                }
                return list;
            }
            return null;
        } catch (JSONException e) {
            // On malformed JSON the trace is printed and execution falls through to the final
            // return null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 删除镜像相册中的照片
     */
    public Map<String, Object> deleteMirror(String id) {
        String url = "https://app.recruit.example/mobile/mod200/attachment/delSelfMirror.do";
        // The single id argument is sent under the mirrorIds parameter as given.
        String params = UrlParams.newBuilder()
                .param(BaseApplication.loginAccount, BaseApplication.sessionId)
                .param("mirrorIds", id)
                .toString();

        String respStr = HttpUtil.post(url, params);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("attachUrl", R.drawable.prove_book);
        // A null or empty body is reported as null here, unlike the listing call above.
        if (StringUtils.isEmpty(respStr)) {
            return null;
        }
        return parseResult(respStr, "删除成功", "删除失败");
    }
}
