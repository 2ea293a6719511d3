/*
 * Pages through job posts from a fixed server endpoint. loadFirstPage and loadNextPage share the
 * pageIndex2 cursor. The first resets the cursor to 1, then both request pageSize3 rows at the
 * cursor and move it on, so loadNextPage continues correctly only after loadFirstPage.
 * loadPostPage sends the request, and parsePostList turns each post into a map of three strings.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl;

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

public class PostListModel extends ShareModel {

    /**
     * 1-based number of the next page to request.
     */
    private int pageIndex2 = 1;
    private int pageSize3 = 10;
    public PostListModel(Context context) {
        super(context);
    }

    /**
     * The cursor moves to 2 even when the request fails and null is returned.
     */
    public List<Map<String, Object>> loadFirstPage() {
        pageIndex2 = 1;
        List<Map<String, Object>> list = loadPostPage(pageIndex2,
                pageSize3);
        pageIndex2++;
        return list;
    }

    public List<Map<String, Object>> loadNextPage() {
        List<Map<String, Object>> list = loadPostPage(pageIndex2,
                pageSize3);
        // Advancing only after a result lets the next call retry a page that failed.
        if (list != null) {
            pageIndex2++;
        }
        return list;
    }

    /**
     * Stateless: sends pageNow and pagePerRow as given, with type fixed to "1". Null means an
     * empty reply or, through parsePostList, JSON that could not be parsed.
     */
    public List<Map<String,Object>> loadPostPage(int colStart, int pageSize) {
        String param = UrlParams.newBuilder()
                .put(BaseApplication.loginAccount, BaseApplication.sessionId)
                .putInt("pageNow", colStart)
                .put("type", "1")
                .putInt("pagePerRow", pageSize)
                .toString();
        String url = "https://app.recruitplatform.example/mobile/mod200/post/mngPostList.do";
        String result = HttpUtil.request(url, param);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return parsePostList(result);
    }

    /**
     * Reads content.list, and a missing postName, postId or entpId becomes "". A JSONException
     * throws away the partial list and returns null, so an empty list means the server sent no
     * posts.
     */
    private List<Map<String,Object>> parsePostList(String json) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject json2 = new JSONObject(json).getJSONObject("content");
            JSONArray listJson = json2.getJSONArray("list");
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject object = listJson.getJSONObject(i);
                String postName = JsonUtils.getString(object, "postName", "");
                String postId = JsonUtils.getString(object, "postId", "");
                String entpId = JsonUtils.getString(object, "entpId", "");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("entpId", entpId);
                map.put("postId", postId);
                map.put("postName", postName);
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
