/*
 * Queries the nearby-post endpoint and turns its JSON reply into row maps for the list adapters.
 * Paged searches go through fetchNearbyPage, which sends the caller's location, a fixed distance
 * and the current page. searchFirstPage resets the page to 1 and searchNextPage advances it, so an
 * instance must start with a first-page call for its counter to mean anything. fetchPostsSync
 * sends only login and channel fields plus the caller's map. Both paths feed parsePostList, which
 * copies each item's fields into a map and attaches the page's hasNext flag to every row.
 */
package com.valberix.mobile.android.v3modules.talentnpost.service;

import android.content.Context;
import android.util.Log;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.DefaultImages;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPostService extends
        com.valberix.mobile.android.aframe.model.base.BaseModel {

    /**
     * One-based page sent as pageNow; shared between searchFirstPage and searchNextPage on the
     * same instance.
     */
    private int pageNum = 1;
    /**
     * Rows requested per page, sent as pagePerRow.
     */
    private int pageSize = 10;
 

    public NearbyPostService(Context context) {
        super(context);
    }

    public List<Map<String, Object>> searchFirstPage(ParamsMap serMap,String CurrentLocation) {
        pageNum = 1;

        return fetchNearbyPage(serMap,CurrentLocation);
    }

    public List<Map<String, Object>> searchNextPage(ParamsMap serMap,String CurrentLocation) {
        // Increments before fetching, so the call after a first page asks for page 2.
        pageNum++;
        return fetchNearbyPage(serMap,CurrentLocation);
    }
    /**
     * Unpaged search: pageNum is neither read nor changed.
     */
    public List<Map<String, Object>> searchPosts(ParamsMap serMap) {
        return fetchPostsSync(serMap);
    }

    public List<Map<String, Object>> fetchNearbyPage(ParamsMap serMap,String CurrentLocation) {
        // Fixed search radius sent as distance; callers cannot change it.
        int intDistance = 10;

        // The first entry is keyed by BaseApplication.loginAccount with the session id as its
        // value; the caller's serMap entries are appended after the fixed fields.
        UrlParams.Builder urlParam = UrlParams
                .newBuilder()
                .add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("userChannel", "4")
                .add("location", CurrentLocation)
                .add("distance",intDistance)
                .add("pageNow", pageNum)
                .add("pagePerRow", pageSize).addAll(serMap);
        String params = urlParam.toString();

        // Posts the encoded parameters; the reply goes straight to parsePostList, which returns an
        // empty list when it is null.
        String result = HttpUtil.request(
                "https://app.recruit.example/mobile/mod205/search/post/listNearPost.do", params);

        return parsePostList(result);
    }

    public List<Map<String, Object>> fetchPostsSync(ParamsMap serMap) {
        // Locks on a string literal, which Java interns, so calls from every NearbyPostService
        // instance in the process run one at a time.
        synchronized ("TanlentNearbyPostBPO") {
            // Unlike fetchNearbyPage, adds no location, distance or paging fields; serMap must
            // carry them.
            UrlParams.Builder urlParam = UrlParams.newBuilder()
                    .add(BaseApplication.loginAccount,BaseApplication.sessionId)
                    .add("userChannel", "4")
                    .addAll(serMap);
            String params = urlParam.toString();

            String result = "";
            result = HttpUtil.request(
                    "https://app.recruit.example/mobile/mod205/search/post/listNearPost.do", params);

            return parsePostList(result);
        }
    }

    /**
     * 解析职位列表：content.list 为职位，content.page.hasNext 表示是否还有下一页
     */
    public List<Map<String, Object>> parsePostList(String result) {
        // Returned in every case, empty when the reply is null or yields no list array.
        List<Map<String, Object>> rslist = new ArrayList<Map<String, Object>>();
        if (result != null) {
            // Missing keys fall back to the given defaults: null for the content, page and list
            // lookups, and false for hasNext.
            JSONObject content = JsonUtils.getJSONObject(result, "content",
                    (JSONObject) null);
            JSONObject page = JsonUtils.getJSONObject(content, "page",
                    (JSONObject) null);
            // Read once per page and copied into every row, so callers can read it from any row,
            // e.g. the last.
            boolean hasNext = JsonUtils.getBoolean(page, "hasNext", false);

            JSONArray result1 = JsonUtils.getJSONArray(content, "list",
                    (JSONArray) null);
            if (result1 != null) {
                for (int i = 0; i < result1.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    try {
                        // org.json throws JSONException when element i is not an object; the catch
                        // below logs it and that row stays empty.
                        JSONObject item = result1.getJSONObject(i);
                        String cityName = JsonUtils.getString(item, "cityName",
                                (String) null);
                        String entpId = JsonUtils.getString(item, "entpId",
                                (String) null);
                        String entpLogo = JsonUtils.getString(item, "entpLogo",
                                (String) null);

                        String entpName = JsonUtils.getString(item, "entpName",
                                (String) null);
                        String entpNature = JsonUtils.getString(item,
                                "entpNature", (String) null);

                        String entpScope = JsonUtils.getString(item,
                                "entpScope", (String) null);

                        String entpWeal = JsonUtils.getString(item, "entpWeal",
                                (String) null);

                        String entpWealArr = JsonUtils.getString(item,
                                "entpWealArr", (String) null);
                        String hrId = JsonUtils.getString(item, "hrId",
                                (String) null);
                        String isDeliver = JsonUtils.getString(item,
                                "isDeliver", (String) null);
                        String isHasVideo = JsonUtils.getString(item,
                                "isHasVideo", (String) null);
                        String isHot = JsonUtils.getString(item, "isHot",
                                (String) null);

                        String isHurry = JsonUtils.getString(item, "isHurry",
                                (String) null);
                        String isSkim = JsonUtils.getString(item, "isSkim",
                                (String) null);
                        String natureWork = JsonUtils.getString(item,
                                "natureWork", (String) null);
                        String postId = JsonUtils.getString(item, "postId",
                                (String) null);

                        String postName = JsonUtils.getString(item, "postName",
                                (String) null);
                        String postSalary = JsonUtils.getString(item,
                                "postSalary", (String) null);
                        String reqAcademic = JsonUtils.getString(item,
                                "reqAcademic", (String) null);
                        String videoCover = JsonUtils.getString(item,
                                "videoCover", (String) null);
                        String videoPath = JsonUtils.getString(item,
                                "videoPath", (String) null);
                        String workExperience = JsonUtils.getString(item,
                                "workExperience", (String) null);
                        String distance = JsonUtils.getString(item, "distance",
                                (String) null);
                        String location = JsonUtils.getString(item, "location",
                                (String) null);
                        String workplace = JsonUtils.getString(item,"workplace", (String) null);

                        String fmtPubTime = JsonUtils.getString(item,
                                "fmtPubTime", (String) null);
                        // Logo image options: the placeholder, empty-URI and error images all use
                        // "logo", and the URL is entpLogo, which may be null.
                        ImageOptions imd = new ImageOptions();
                        DefaultImages.ImageCategory imageword = DefaultImages.ImageCategory.imageword;
                        imd.setBeforeLoadImageId("logo");
                        DefaultImages.ImageCategory imageword1 = DefaultImages.ImageCategory.imageword;
                        imd.setEmptyUriImageId("logo");
                        DefaultImages.ImageCategory imageword2 = DefaultImages.ImageCategory.imageword;
                        imd.setErrorImageId("logo");
                        imd.setHttpUrl(entpLogo);




                        map.put("cityName", cityName);
                        map.put("entpId", entpId);
                        // The entpLogo key holds the ImageOptions rather than the URL string, and
                        // NearbyPostAdapter binds that key to iv_entp_logo.
                        map.put("entpLogo", imd);
                        map.put("entpName", entpName);
                        // Combined summary line, e.g. distance "800", workExperience "3" and
                        // reqAcademic null give "800 | 3 | null", since null strings concatenate
                        // as "null".
                        map.put("entpScope_EntpNature", distance + " | "
                                + workExperience + " | " + reqAcademic);
                        // Read again from item instead of using the locals; the values are the
                        // same.
                        map.put("entpNature",
                                JsonUtils.getString(item, "entpNature",
                                        (String) null));
                        map.put("entpScope",
                                JsonUtils.getString(item, "entpScope",
                                        (String) null));
                        map.put("entpWeal", entpWeal);
                        map.put("entpWealArr", entpWealArr);
                        map.put("hrId", hrId);
                        map.put("isDeliver", isDeliver);
                        map.put("isHasVideo", isHasVideo);
                        map.put("isHot", isHot);
                        map.put("isHurry", isHurry);
                        map.put("isSkim", isSkim);
                        map.put("natureWork", natureWork);
                        map.put("postId", postId);
                        map.put("postName", postName);
                        map.put("postSalary", postSalary);
                        map.put("reqAcademic", reqAcademic);
                        map.put("videoCover", videoCover);
                        map.put("videoPath", videoPath);
                        map.put("workExperience", workExperience);
                        map.put("distance", distance);
                        map.put("location", location);
                        map.put("workplace", workplace);
                        map.put("fmtPubTime", fmtPubTime);
                        map.put("hasNext", hasNext);

                    } catch (JSONException e) {
                        Log.e("ERROR", e.getMessage(), e);
                    }
                    // Added outside the try, so every array element yields one row and the row
                    // count matches the list length even when an element fails to parse.
                    rslist.add(map);
                }
            }
        }
        return rslist;
    }

}
