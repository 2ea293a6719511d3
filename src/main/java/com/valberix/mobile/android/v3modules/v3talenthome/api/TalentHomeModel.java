/*
 * Loads the job seeker's home feed. It fetches pages of posts that match the user's expectation
 * and tops them up with recommended posts when a page is short. It also fetches the recommended
 * video list and the video interview count, and keeps an offline copy of the first page. Paging
 * state lives in pageNow and recomPage, which loadFirstPage resets and loadNextPage advances.
 * showTagExpect records whether rows are marked with tag_expect keys for the list holder.
 * parsePosts turns replies into row maps through fillPosts and stores the raw first-page array
 * locally so that loadCache can rebuild it.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.api;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.readed.TalentReadedStore;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalentHomeModel extends BaseModel {


    /**
     * One-based page counter for the expectation list. loadNextPage rolls it back when a page is
     * not obtained, so the same page is asked for again.
     */
    private int pageNow = 1;
    private int pagePerRow = 10;
    /**
     * Page counter for recommended posts. It advances once per short expectation page, whether or
     * not the recommendation request succeeds, and loadFirstPage resets it to 1.
     */
    private int recomPage = 1;
    private int recomPagePerRow = 10;
    /**
     * Read-state store, created lazily by requestPosts. fillPosts consults it to grey out posts
     * the user has already opened.
     */
    private TalentReadedStore cache;

    /**
     * When true, fillPosts adds a tag_expect<i> entry to each row. parsePosts turns it on for
     * short pages and off for full ones.
     */
    private boolean showTagExpect = false;


    public TalentHomeModel(Context context) {
        super(context);
    }


    /**
     * Fetches the recommended video list for the given userType. It returns null for an empty
     * reply or when parseVideos rejects the reply.
     */
    public List<Map<String, Object>> getRecomVideos(String flag) {
        String apiUrl = "https://app.jobsite.example/mobile/mod205/recom/getRecomVideoList.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("userType", flag).toString();

        String ret = HttpUtil.post(apiUrl, params);
        if (StringUtils.isEmpty(ret)) {
            return null;
        }

        return parseVideos(ret);
    }

    /**
     * 加载首页的数据
     *
     * @return 首页数据
     */
    public List<Map<String, Object>> loadFirstPage(String cityCode) {
        // Resetting both counters and the tag flag starts a fresh feed, so a tag state left by an
        // earlier short page does not carry into the new first page.
        pageNow = 1;
        recomPage = 1;
        showTagExpect = false;

        return requestPosts(pageNow, pagePerRow, cityCode);
    }

    public List<Map<String, Object>> loadNextPage(String cityCode) {
        pageNow++;

        // A null result means the page was not obtained (empty reply, success false or no list),
        // so the increment is undone. An empty list from a JSON error keeps the increment.
        // Example: pageNow 3 becomes 4, the request fails, and pageNow goes back to 3.
        List<Map<String, Object>> list = requestPosts(pageNow, pagePerRow, cityCode);
        if (list == null) {
            pageNow--;
        }
        return list;
    }

    private List<Map<String, Object>> requestPosts(int pageNow, int pagePerRow,
                                                   String cityCode) {
        // Created before any parsing, because fillPosts calls cache.isReaded on every row.
        if (cache == null) {
            cache = new TalentReadedStore(context);
        }
        String apiUrl = "https://app.jobsite.example/mobile/mod205/search/post/listExpectPost.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("pageNow", pageNow + "").add("pagePerRow", pagePerRow + "")
                .toString();

        String ret = HttpUtil.post(apiUrl, params);
        if (StringUtils.isEmpty(ret)) {
            return null;
        }

        return parsePosts(ret);
    }

    private List<Map<String, Object>> parsePosts(String response) {
        List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();

        JSONObject jobj;
        try {
            jobj = new JSONObject(response);

            // getBoolean throws when success is missing. That lands in the catch below, which
            // returns the empty list instead of null.
            boolean success = jobj.getBoolean("success");
            if (!success) {
                return null;
            }

            JSONObject cntobj = jobj.getJSONObject("content");
            JSONArray arr = cntobj.getJSONArray("list");

            if (arr == null) {
                return null;
            } else {
                // Fewer than four expectation posts counts as a short page. The matches are added
                // first and recommended posts are appended after them. Example: 2 matches and 10
                // recommendations give 12 rows, and the last 10 are tagged tag_expect0 to
                // tag_expect9.
                if (arr.length() < 4) {

                    fillPosts(list, arr);
                    // The flag is set after the expectation posts are filled, so on a fresh first
                    // page only the recommended rows carry tags. On later pages the flag may
                    // already be true, and then the expectation rows get tags too.
                    showTagExpect = true;

                    // 1.分页
                    JSONArray recomArr = requestRecomPosts();
                    // Advanced even when recomArr is null, so a failed recommendation page is
                    // skipped rather than retried.
                    recomPage++;
                    // 2.先存
                    String localKey = getLocalKey("getExpectedPostRefreshData", new String[]{"101"});
                    // Only the expectation array is stored, never the recommended posts, and only
                    // for page 1. loadCache therefore rebuilds just the first page's matches.
                    String postsStore = arr.toString();
                    if (pageNow == 1) {
                        storeToLocalWithUserFlag(localKey, postsStore);
                    }
                    // 3.解析并填充
                    if (recomArr != null) {
                        fillPosts(list, recomArr);
                    }

                } else {
                    // A full page turns tagging off, so its rows carry no tag_expect until another
                    // short page turns it back on.
                    showTagExpect = false;
                    fillPosts(list, arr);

                    // 2.先存

                    String localKey = getLocalKey("getExpectedPostRefreshData", new String[]{"101"});
                    String postsStore = arr.toString();
                    if (pageNow == 1) {
                        storeToLocalWithUserFlag(localKey, postsStore);
                    }
                }

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return list;
    }

    /**
     * Maps each JSON post to a row map and appends it to the given list in array order. Missing
     * fields fall back to display defaults such as 北京, 某公司委托, 面议 and 不限. The logo becomes an
     * ImageOptions that shows the logo placeholder before loading, for an empty URL and on error.
     */
    private void fillPosts(List<Map<String, Object>> list, JSONArray arr)
            throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            Map<String, Object> map = new HashMap<String, Object>();
            String entpId = obj.optString("entpId", "");
            String entpLogo = obj.optString("entpLogo", "");
            String cityName = obj.optString("cityName", "北京");
            String entpName = obj.optString("entpName", "某公司委托");
            String entpWeal = obj.optString("entpWeal", "");
            String isHurry = obj.optString("isHurry", "0");
            String isHot = obj.optString("isHot", "0");
            String isSkim = obj.optString("isSkim", "0");
            String isDeliver = obj.optString("isDeliver", "0");
            String postEdu = obj.optString("reqAcademic", "0");
            String entpNature = obj.optString("entpNature", "0");
            String entpScope = obj.optString("entpScope", "0");
            String hrId = obj.optString("hrId", "0");
            String natureWork = obj.optString("natureWork", "无");

            String workExperience = obj.optString("workExperience", "不限");
            String postId = obj.optString("postId", "");
            String postName = obj.optString("postName", "");
            String postSalary = JsonUtils
                    .getString(obj, "postSalary", "面议");
            String videoCover = obj.optString("videoCover", "stub");
            String videoPath = obj.optString("videoPath", "");
            String fmtPubTime = obj.optString("fmtPubTime", "");
            String feedbackTag = obj.optString("feedbackTag", "");


            ImageOptions imd = new ImageOptions();
            imd.setBeforeLoadImageId("logo");
            imd.setEmptyUriImageId("logo");
            imd.setErrorImageId("logo");
            imd.setHttpUrl(entpLogo);

            map.put("entpLogo", imd);
            map.put("postEdu", postEdu);
            map.put("entpNature", entpNature);
            map.put("entpScope", entpScope);
            String cityName_postEdu = formatCityLine(cityName, workExperience,
                    postEdu);
            map.put("cityName_postEdu", cityName_postEdu);
            map.put("cityName", cityName);

            map.put("entpName", entpName);

            map.put("isSkim", isSkim);
            map.put("isHurry", isHurry);
            map.put("isHot", isHot);
            map.put("isDeliver", isDeliver);
            map.put("hrId", hrId);
            map.put("natureWork", natureWork);

            map.put("workExperience", workExperience);
            map.put("postId", postId);
            // 时间 feedbackTag
            map.put("fmtPubTime", fmtPubTime);
            map.put("feedbackTag", feedbackTag);

            // 是否已读，改变文字颜色
            try {
                // postName ends up either as a plain String or, for a post already read, as a
                // TextViewStyle in grey #8d8d8d, so readers of the map must handle both types. If
                // cache is still null, as when loadCache runs before any request, this call throws
                // and the plain name is kept.
                boolean isReaded = cache.isReaded(
                        cache.getReadedType(), postId);

                if (isReaded) {
                    TextViewStyle tvs = new TextViewStyle();
                    tvs.setTextColor("#8d8d8d");
                    tvs.setText(postName);
                    map.put("postName", tvs);
                } else {
                    map.put("postName", postName);
                }
            } catch (Exception e) {
                map.put("postName", postName);
                LogUtils2.logException(e);
            }

            map.put("postSalary", postSalary);
            map.put("videoCover", videoCover);
            map.put("videoPath", videoPath);
            map.put("entpId", entpId);

            // The tag uses i, the index within the array being filled. tag_expect0 therefore marks
            // the first row of each array filled while the flag is on, and JobListHolder keys its
            // section header on that value.
            if (showTagExpect) {
                map.put("tag_expect", "tag_expect" + i);
            }
            list.add(map);
        }
    }

    /**
     * Joins the three parts with a spaced bar. Example: 上海, 3年 and 本科 give "上海  |  3年  |  本科".
     */
    public String formatCityLine(String cityName, String workExp, String postEdu) {

        return cityName + "  |  " + workExp + "  |  " + postEdu;
    }

    private List<Map<String, Object>> parseVideos(String json) {
        try {
            JSONObject all = new JSONObject(json);
            // A missing success flag counts as failure. A missing content array still succeeds and
            // yields an empty list.
            boolean flag = all.optBoolean("success", false);
            if (!flag) {
                return null;
            }
            JSONArray contentArr = JsonUtils.getJSONArray(all, "content", (JSONArray) null);
            List<Map<String, Object>> listVideo = new ArrayList<Map<String, Object>>();

            for (int i = 0; contentArr != null && i < contentArr.length(); i++) {
                JSONObject obj = (JSONObject) contentArr.get(i);
                Map<String, Object> map = new HashMap<String, Object>();
                String id = JsonUtils.getString(obj, "id", "");
                String s_videoCoverUrl = JsonUtils.getString(obj, "s_videoCoverUrl", "");
                String s_videoUrl = JsonUtils.getString(obj, "s_videoUrl", "");
                String videoOrder = JsonUtils.getString(obj, "videoOrder", "");
                map.put("s_videoCoverUrl", s_videoCoverUrl);
                map.put("s_videoUrl", s_videoUrl);
                map.put("id", id);
                map.put("videoOrder", videoOrder);
                listVideo.add(map);
            }
            return listVideo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches one page of recommended posts using recomPage and recomPagePerRow. It returns null
     * for an empty reply, success false or unparsable JSON, and parsePosts then has nothing to
     * append.
     */
    private JSONArray requestRecomPosts() {
        JSONArray recomArr = null;

        String apiUrl = "https://app.jobsite.example/mobile/mod205/search/post/listRecomPost.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("pageNow", this.recomPage).add("pagePerRow", this.recomPagePerRow)
                .toString();

        String ret = HttpUtil.post(apiUrl, params);
        if (StringUtils.isEmpty(ret)) {
            return null;
        } else {
            JSONObject jobj;
            try {
                jobj = new JSONObject(ret);

                boolean success = jobj.getBoolean("success");
                if (success) {
                    JSONObject cntobj = jobj.getJSONObject("content");
                    recomArr = cntobj.getJSONArray("list");
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        return recomArr;
    }

    /**
     * 求职者首页获取人才信息个数（视频）
     *
     * @return 视频实体
     */
    public Map<String, Object> getVideoCount() {
        String apiUrl = "https://app.jobsite.example/mobile/mod205/recruit/getVideoIviewCountC.do";
        String params = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .toString();
        HashMap<String, Object> map;
        String ret = HttpUtil.post(apiUrl, params);
        if (!StringUtils.isEmpty(ret)) {
            JSONObject jobj;
            try {
                jobj = new JSONObject(ret);
                boolean success = jobj.getBoolean("success");
                if (success) {
                    String count = JsonUtils.getString(jobj, "content", "0");
                    map = new HashMap<String, Object>();
                    map.put("count", count);
                } else {
                    map = null;
                }
            } catch (JSONException e1) {
                map = null;
                e1.printStackTrace();
            }
        } else {
            map = null;
        }


        return map;
    }

    /**
     * Rebuilds rows from the expectation array that parsePosts stored for page 1 under the same
     * local key, so the list can show before the network answers. It returns null when nothing is
     * stored or the stored text is not a JSON array. Tags follow whatever showTagExpect holds at
     * that moment.
     */
    public List<Map<String, Object>> loadCache() {
        // 1.存在本地的列表

        String localKey = getLocalKey("getExpectedPostRefreshData", new String[]{"101"});
        String postsStore = getFromLocalWithUserFlag(localKey);

        List<Map<String, Object>> cacheList = null;

        try {
            if (StringUtils.isEmpty(postsStore)) {
                return null;
            }
            JSONArray local = new JSONArray(postsStore);
            cacheList = new ArrayList<Map<String, Object>>();
            fillPosts(cacheList, local);
        } catch (JSONException e) {
            e.printStackTrace();
            cacheList = null;
        }
        return cacheList;
    }
}
