/*
 * Loads the comments of one dynamic by id, either from a local cache or from the server page by
 * page, and posts new comments. requestComments writes the raw first-page response under a key
 * built from the id, and loadLocalComments reads that same key. The cache therefore holds page 1
 * of the last non-empty first-page response. currentPage is set by loadFirstPage and loadNextPage
 * and read by requestComments to build the request. Each comment becomes a map whose role label is
 * a TextViewStyle badge with a background chosen by the commenter's sex.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCommentModel extends BaseModel {
    /**
     * Sent as pageNow. requestComments reads it and also uses it to decide whether to cache, so it
     * must be set before that call.
     */
    private int currentPage = 1;
    /**
     * Sent as pagePerRow. Nothing in this class changes it from 10.
     */
    private int pageSize = 10;

    public DynamicCommentModel(Context context) {
        super(context);
    }

    /**
     * 使用本地数据
     */
    public List<Map<String, Object>> loadLocalComments(String id) {

        // This is the same key that requestComments writes when it caches page 1.
        String key = getLocalKey("getData", new String[]{id});
        String json = getFromLocal(key);
        return parseComments(json);
    }

    /**
     * 使用网络数据
     */
    public List<Map<String, Object>> loadFirstPage(String id) {
        currentPage = 1;
        return requestComments( id);
    }

    public List<Map<String, Object>> loadNextPage(String id) {
        // Incremented first so the request asks for the next page, and undone on a null result.
        // For example, if page 3 fails, currentPage goes back to 2, ready for a retry.
        currentPage++;
        List<Map<String, Object>> list = requestComments( id);
        if (list == null) {
            currentPage--;
        }
        return list;
    }

    private List<Map<String, Object>> requestComments(String id) {
        String data = null;
        String url = "https://app.careers.example/mobile/mod200/school/dynamic/getDynamicComment.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .putInt("pageNow", currentPage)
                .putInt("pagePerRow", pageSize)
                .add("id", id)
                .toString();


        data = HttpUtil.post(url, params);

        // An empty body returns null before the cache step, so the previously cached page stays in
        // place.
        if (StringUtils.isEmpty(data))
            return null;
        // Only page 1 is cached. It is stored before parsing, so a response with success false is
        // cached too, and loadLocalComments later parses that same response.
        if (currentPage == 1) {
            String key = getLocalKey("getData", new String[]{id});
            storeToLocal(key, data);
        }
        return parseComments(data);
    }

    /**
     * 解析数据
     */
    private List<Map<String, Object>> parseComments(String json) {
        // Null on success false or malformed JSON. An empty list when the content list is missing
        // or empty. Otherwise one map per comment.
        List<Map<String, Object>> datas = null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = JsonUtils.getBoolean(jsonObject, "success", false);
            if (!success) {
                return datas;
            } else {
                JSONObject contetJson = JsonUtils.getJSONObject(jsonObject, "content", null);

                JSONArray listJson = JsonUtils.getJSONArray(contetJson, "list", null);

                datas = new LinkedList<Map<String, Object>>();
                // A missing or empty list counts as a successful empty result, not a failure.
                if (listJson == null || listJson.length() <= 0)
                    return datas;
                for (int i = 0; i < listJson.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // If an element is not an object, this cast throws ClassCastException, which
                    // the JSONException catch below does not handle.
                    JSONObject jobj = (JSONObject) listJson.get(i);


                    String commentPhoto = JsonUtils.getString(jobj, "comtImg", null);
                    String comtType = JsonUtils.getString(jobj, "comtType", null);
                    String comtVideoCover = JsonUtils.getString(jobj, "comtVideoCover", null);
                    String comtVideoPath = JsonUtils.getString(jobj, "comtVideoPath", null);
                    String content = JsonUtils.getString(jobj, "content", null);
                    String roleLabel = JsonUtils.getString(jobj, "roleLabel", null);
                    String updateTime = JsonUtils.getString(jobj, "updateTime", null);
                    String userHeadImg = JsonUtils.getString(jobj, "userHeadImg", null);
                    String userName = JsonUtils.getString(jobj, "userName", null);
                    int userSex = JsonUtils.getInt(jobj, "userSex", 0);


                    map.put("commentPhoto", commentPhoto);
                    map.put("comtType", comtType);
                    map.put("comtVideoCover", comtVideoCover);
                    map.put("comtVideoPath", comtVideoPath);
                    map.put("content", content);
                    // A blank role label falls back to the default_user_mark string resource.
                    if (TextUtils.isEmpty(roleLabel)) {
                        roleLabel = context.getResources().getString(
                                R.string.default_user_mark);
                    }

                    TextViewStyle tvs = new TextViewStyle();
                    Drawable backgroundManDrawable = context.getResources().getDrawable(R.drawable.bg_mark_man);
                    // userSex 1 switches the badge background to bg_mark_woman. 0 (the fallback)
                    // or any other value keeps bg_mark_man.
                    if (userSex == 1) {
                        backgroundManDrawable = context.getResources().getDrawable(R.drawable.bg_mark_woman);

                    }
                    tvs.setText(roleLabel);
                    tvs.setBackground(backgroundManDrawable);
                    // roleLabel is stored as a TextViewStyle rather than a string, so readers of
                    // this key must cast accordingly.
                    map.put("roleLabel", tvs);
                    map.put("updateTime", updateTime);
                    map.put("userHeadImg", userHeadImg);
                    map.put("userName", userName);
                    map.put("userSex", userSex);
                    datas.add(map);
                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error drops the partly filled list and returns null.
            datas = null;
        }


        return datas;
    }

    public Map<String, Object> addComment(String id, String content) {
        Map<String, Object> map = null;
        String url = "https://app.careers.example/mobile/mod200/school/dynamic/commentDynamic.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("id", id)
                .add("relBusTitle", "")
                .add("content", content)
                .toString();

        String json = HttpUtil.post(url, param);
        // An empty response returns null. Otherwise parseResult builds the outcome using 评论成功 and
        // 评论失败 as its messages.
        if (StringUtils.isEmpty(json)) {
            return map;
        } else {
            String msg_suc = "评论成功";
            String msg_fail = "评论失败";
            map = parseResult(json, msg_suc, msg_fail);
        }
        return map;
    }
}
