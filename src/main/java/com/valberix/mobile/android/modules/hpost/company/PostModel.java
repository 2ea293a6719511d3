/*
 * Loads the current user's job posts page by page, and edits or deletes single posts on the
 * server. The paging methods share the pageNow counter. loadFirstPage resets it to 1 and then
 * advances it, and each loadNextPage that gets a list back advances it again. requestPosts sends
 * the page request, and parsePosts turns each listed post into a map under the keys the view
 * reads. editPost and deletePost send one request each and report success through parseResult or
 * through a boolean.
 */
package com.valberix.mobile.android.modules.hpost.company;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostModel extends BaseModel {
    /**
     * Page that the next loadNextPage call will request; it starts at 1.
     */
    private int pageNow = 1;
    /**
     * Rows per page, sent to the server as pagePerRow.
     */
    private int pageSize = 10;

    public PostModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> loadFirstPage() {
        // Paging restarts here, and the counter moves to 2 whether or not the request returned a
        // list, so a following loadNextPage asks for page 2.
        pageNow = 1;
        List<Map<String, Object>> list = requestPosts(1, pageSize);
        pageNow++;
        return list;
    }

    public List<Map<String, Object>> loadNextPage() {
        List<Map<String, Object>> list = requestPosts(pageNow, pageSize);
        // Only a non-null result advances the counter, so a failed page is requested again on the
        // next call. For example, after pages 1 and 2 load, pageNow is 3, and a failure on page 3
        // leaves it at 3.
        if (list != null)
            pageNow++;
        System.out.println(pageNow + "pageNow");
        return list;
    }

    /**
     * 向服务端请求职位信息
     *
     * @param pageNow  准备请求的页数
     * @param pageSize 每页展示的数量
     * @return 职位的集合, 请求失败时为null
     */
    private List<Map<String, Object>> requestPosts(int pageNow, int pageSize) {
        // The parameters shadow the fields, so the page sent is the argument and not the field.
        // Type 1 and the current user id are sent with every page request.
        String params = UrlParams.newBuilder().put(
                BaseApplication.loginAccount,
                BaseApplication.sessionId).put("pageNow", pageNow).
                put("pagePerRow", pageSize).put("type", 1).
                put("uid", BaseApplication.getCurrentUserId()).toString();
        String strurl = "https://app.jobsite.example/mobile/mod104/post/postList.do";

        String jsonText = HttpUtil.request(strurl, params);
        if (StringUtils.isEmpty(jsonText))
            return null;

        return parsePosts(jsonText);
    }

    /**
     * 解析职位信息
     *
     * @param jsonText 职位信息json
     * @return 解析到的职位的集合
     */
    private List<Map<String, Object>> parsePosts(String jsonText) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonText);

            boolean success = jsonObject.optBoolean("success", false);
            // A reply without success true gives null, which loadNextPage treats as a failed page.
            if (!success) {
                return null;
            } else {
                JSONObject content = jsonObject.optJSONObject("content");
                JSONArray jsonList = content.optJSONArray("list");
                // Each array entry becomes one map, with the server keys renamed for the view,
                // such as companyName to postCompany, id to postId and reqAcademic to postReqEdu.
                for (int i = 0; i < jsonList.length(); i++) {
                    JSONObject jobj = (JSONObject) jsonList.get(i);
                    Map<String, Object> postMap = new HashMap<>();
                    String cityName = jobj.optString("cityName");
                    // These fallbacks apply only when the key is missing: the company-name and
                    // post-name placeholders, 面议 for salary, and a placeholder for reflushTime.
                    String companyName = jobj.optString("companyName","郁闷!公司咋还没有起名呢...");
                    String id = jobj.optString("id");
                    String postName = jobj.optString("postName", "公司不缺人儿");
                    String postDes = jobj.optString("postDes");
                    String postSalary = jobj.optString("postSalary","面议");
                    String reqAcademic = jobj.optString("reqAcademic");
                    String postWorkplace = jobj.optString("postWorkplace");
                    String videoCover = jobj.optString("videoCover");
                    String logo = jobj.optString("entpLogo");
                    String videoPath = jobj.optString("videoPath");
                    String reqJobExp = jobj.optString("reqJobExp");
                    String hrUserId = jobj.optString("hrUserId");
                    String videoId = jobj.optString("videoId");
                    String updateTime = jobj.optString("updateTime");
                    String reflushTime = jobj.optString("reflushTime", "很久很久年以前");
                    String postWorktype = jobj.optString("postWorktype");
                    String videoUpdateTime = jobj.optString("videoUpdateTime");

                    postMap.put("cityName", cityName);
                    postMap.put("postCompany", companyName);
                    postMap.put("postId", id);
                    postMap.put("videoId", videoId);
                    postMap.put("postName", postName);
                    postMap.put("postDes", postDes);
                    postMap.put("postSalary", postSalary);
                    postMap.put("postReqEdu", reqAcademic);
                    postMap.put("postAddr", postWorkplace);
                    // An empty logo is replaced by the name default_logo, so ivImage always holds
                    // a value.
                    if (TextUtils.isEmpty(logo)) {
                        postMap.put("ivImage", "default_logo");
                    } else {
                        postMap.put("ivImage", logo);
                    }
                    postMap.put("videoPath", videoPath);
                    postMap.put("postReqWork", reqJobExp);
                    postMap.put("hrUserId", hrUserId);
                    postMap.put("postTime", reflushTime);//刷新时间
                    postMap.put("postReqJobType", postWorktype);//工作类型

                    // updateTime is epoch milliseconds as text and is shown as a date in the
                    // device's default time zone. For example, 0 gives 1970-01-01 in UTC, and an
                    // empty value stays an empty string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String time = "";
                    if (!TextUtils.isEmpty(updateTime)) {
                        Long l = new Long(updateTime);
                        time = sdf.format(new Date(l));
                    }
                    postMap.put("updateTime", time); //更新时间
                    postMap.put("videoUpdateTime", videoUpdateTime); //视频更新时间

                    list.add(postMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 编辑职位
     *
     * @param params 职位信息
     * @return 职位编辑是否成功的信息
     */
    public Map<String, Object> editPost(ParamsMap params) {
        // userChannel 4 is added to every edit, and then all of the caller's fields are appended
        // after the login fields.
        String url_params = UrlParams.newBuilder().put(
                BaseApplication.loginAccount,
                BaseApplication.sessionId).
                put("userChannel", 4).
                putAll(params).toString();
        String strurl = "https://app.jobsite.example/mobile/mod104/post/editPost.do";

        String jsonText = HttpUtil.request(strurl, url_params);
        if (StringUtils.isEmpty(jsonText))
            return null;

        return parseResult(jsonText);
    }

    /**
     * Always returns a map with both keys. If the text fails to parse, success is false and
     * errorMsg is empty, and errorMsg is filled only when the server reports failure.
     */
    public Map<String, Object> parseResult(String jsonText) {
        boolean success = false;
        Map<String, Object> map = new HashMap<>();
        String errorMsg = "";
        try {
            JSONObject jobj = new JSONObject(jsonText);
            success = jobj.optBoolean("success", false);
            if (!success){
                errorMsg = jobj.optString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("success", success);
        map.put("errorMsg", errorMsg);
        return map;
    }

    public boolean deletePost(String postId){
        boolean success = false;
        String params = UrlParams.newBuilder().put(
                BaseApplication.loginAccount,
                BaseApplication.sessionId).
                put("postId", postId).toString();
        String strurl = "https://app.jobsite.example/mobile/mod104/post/deletePost.do";

        String jsonText = HttpUtil.request(strurl, params);
        // An empty reply and unparseable JSON both report false, the same as a refusal from the
        // server.
        if (StringUtils.isEmpty(jsonText))
            return false;

        try {
            JSONObject jobj = new JSONObject(jsonText);
            success = jobj.optBoolean("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }
}
