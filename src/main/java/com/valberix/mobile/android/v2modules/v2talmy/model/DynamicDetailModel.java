/*
 * Loads the detail of one dynamic by id, either from the server or from a local cache, and
 * flattens it into a single map for display. fetchDetail writes every non-empty response to the
 * cache before parsing, under a key built from the id. loadLocalDetail reads that same key, so the
 * cache holds the last fetched response whatever its success flag. parseDetail merges two objects
 * found under content, the dynamic itself and its interaction counts, into one map. It adds
 * Drawable and TextViewStyle values chosen by the author's sex and by the dynamic's type name and
 * colour.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailModel extends BaseModel {

    public DynamicDetailModel(Context context) {
        super(context);
    }

    /**
     * 读取本地缓存数据
     */
    public Map<String, Object> loadLocalDetail(String id) {

        // This is the same key fetchDetail writes, built from the id alone.
        String key = getLocalKey("getData", new String[]{id});
        String json = getFromLocal(key);
        return parseDetail(json);

    }

    /**
     * 从网络请求数据
     */
    public Map<String, Object> fetchDetail(String id) {
        String data = null;
        String url = "https://app.careers.example/mobile/mod200/school/dynamic/dynamicDetail.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("id", id)
                .toString();


        data = HttpUtil.post(url, params);

        // An empty body returns null and leaves the cache unchanged.
        if (StringUtils.isEmpty(data))
            return null;

        // The response is cached before parsing, so a reply with success false is stored as well.
        String key = getLocalKey("getData", new String[]{id});
        storeToLocal(key, data);

        return parseDetail(data);

    }

    /**
     * 解析
     */
    private Map<String, Object> parseDetail(String data) {
        // Stays null when success is false or the JSON is malformed. A successful reply produces a
        // map unless parsing throws.
        Map<String, Object> map = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean success = JsonUtils.getBoolean(jsonObject, "success", false);
            if (!success) {

            } else {
                map = new HashMap<String, Object>();
                JSONObject contentJson = JsonUtils.getJSONObject(jsonObject, "content", null);

                JSONObject dynamicDetailJson = JsonUtils.getJSONObject(contentJson, "dynamicDetail", null);

                String id = JsonUtils.getString(dynamicDetailJson, "id", "");
                String addr = JsonUtils.getString(dynamicDetailJson, "addr", "");
                String dynamicContent = JsonUtils.getString(dynamicDetailJson, "dynamicContent", "");
                String dynamicContentSecond = JsonUtils.getString(dynamicDetailJson, "dynamicContent", "");
                String dynamicContentType = JsonUtils.getString(dynamicDetailJson, "dynamicContentType", "");
                String postName = JsonUtils.getString(dynamicDetailJson, "postName", "");
                String s_exhibitionTime = JsonUtils.getString(dynamicDetailJson, "s_exhibitionTime", "");
                String s_publishTime = JsonUtils.getString(dynamicDetailJson, "s_publishTime", "");
                String s_updateTime = JsonUtils.getString(dynamicDetailJson, "s_updateTime", "");
                String s_userHeadPic = JsonUtils.getString(dynamicDetailJson, "s_userHeadPic", "");
                String s_videoCover = JsonUtils.getString(dynamicDetailJson, "s_videoCover", "");
                String s_videoPath = JsonUtils.getString(dynamicDetailJson, "s_videoPath", "");
                String schoolName = JsonUtils.getString(dynamicDetailJson, "schoolName", "");
                String typeColor = JsonUtils.getString(dynamicDetailJson, "typeColor", "");
                String typeCode = JsonUtils.getString(dynamicDetailJson, "typeCode", "");
                String typeId = JsonUtils.getString(dynamicDetailJson, "typeId", "");
                String typeName = JsonUtils.getString(dynamicDetailJson, "typeName", "");
                String s_typeName = JsonUtils.getString(dynamicDetailJson, "s_typeName", "");
                String userAnonymous = JsonUtils.getString(dynamicDetailJson, "userAnonymous", "");
                String userId = JsonUtils.getString(dynamicDetailJson, "userId", "");
                String userLabels = JsonUtils.getString(dynamicDetailJson, "userLabels", "");
                String userName = JsonUtils.getString(dynamicDetailJson, "userName", "");
                String userSex = JsonUtils.getString(dynamicDetailJson, "userSex", "");

                JSONArray strs = JsonUtils.getJSONArray(dynamicDetailJson, "imgs", null);

                // 将描述图片加入map
                for (int i = 0; strs != null && i < strs.length(); i++) {
                    // Images go under numbered keys in array order, so an array of three gives
                    // img0, img1 and img2. If an element is not a string, this cast throws
                    // ClassCastException, which is not caught here.
                    map.put("img" + i, (String) strs.get(i));
                }

                // The interaction counts come from a sibling of dynamicDetail under content, and
                // are kept as strings.
                JSONObject dynamicIneractJson = JsonUtils.getJSONObject(contentJson, "dynamicIneract", null);

                String commSum = JsonUtils.getString(dynamicIneractJson, "commSum", "");
                String dynamicId = JsonUtils.getString(dynamicIneractJson, "dynamicId", "");
                String id2 = JsonUtils.getString(dynamicIneractJson, "id", "");
                String praiseSum = JsonUtils.getString(dynamicIneractJson, "praiseSum", "");
                String shareSum = JsonUtils.getString(dynamicIneractJson, "shareSum", "");

                map.put("id", id);
                map.put("addr", addr);
                map.put("s_userHeadPic", s_userHeadPic);
                map.put("userName", userName);
                //根据性别赋值
                Drawable drawable = context.getResources().getDrawable(R.drawable.sex_man);

                // The defaults are the man icon and the bg_mark_man background. Only userSex
                // exactly "1" swaps both to the woman versions. For example, "0" or an empty value
                // keeps the defaults.
                TextViewStyle ts = new TextViewStyle();
                ts.setText(userLabels);
                Drawable backgroundManDrawable = context.getResources().getDrawable(R.drawable.bg_mark_man);
                ts.setBackground(backgroundManDrawable);
                if (!StringUtils.isEmpty(userSex)) {
                    if (userSex.equals("1")) {
                        drawable = context.getResources().getDrawable(R.drawable.sex_woman);
                        Drawable backgroundWomanDrawable = context.getResources().getDrawable(R.drawable.bg_mark_woman);
                        ts.setBackground(backgroundWomanDrawable);
                    }
                }

                // Under this key, userSex holds the chosen Drawable rather than the raw code, and
                // userLabels holds the TextViewStyle badge.
                map.put("userSex", drawable);
                map.put("userLabels", ts);

                map.put("s_exhibitionTime", s_exhibitionTime);
                map.put("postName", postName);


                // A non-empty school name is wrapped for display, so ABC becomes 来自[ABC]. An empty
                // name stays empty.
                if (!StringUtils.isEmpty(schoolName)) {
                    schoolName = "来自[" + schoolName + "]";
                } else {
                    schoolName = "";
                }

                map.put("schoolName", schoolName);

                map.put("dynamicContentall", "a");
                // The text body is stored under dynamicContentdesc.
                map.put("dynamicContentdesc", dynamicContent);
                // Cover and path are combined into one VideoInfo under dto, even when both are
                // empty.
                VideoInfo dto = new VideoInfo(s_videoCover, s_videoPath);
                map.put("dto", dto);
                //动态类型
                map.put("typeId", typeId);
                map.put("typeCode", typeCode);
                map.put("typeColor", typeColor);
                // The type badge uses s_typeName as its text and typeColor as its colour. The
                // typeName key also carries s_typeName.
                TextViewStyle text_type = new TextViewStyle();
                text_type.setText(s_typeName);
                text_type.setTextColor(typeColor);
                map.put("typeName", s_typeName);
                map.put("text_type", text_type);
                map.put("userAnonymous", userAnonymous);
                map.put("userId", userId);
                map.put("dynamicContentType", dynamicContentType);
                map.put("commSum", commSum);

                map.put("praiseSum", praiseSum);
                map.put("shareSum", shareSum);
            }

        } catch (JSONException e) {
            // Any JSON error discards the partly filled map and returns null.
            map = null;
            e.printStackTrace();
        }

        return map;
    }

}
