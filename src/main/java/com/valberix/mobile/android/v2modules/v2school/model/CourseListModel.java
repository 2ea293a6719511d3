/*
 * Pages through courses with status 0, ten rows per request, and caches the raw first page for
 * getCachedList.
 */
package com.valberix.mobile.android.v2modules.v2school.model;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.List;
import java.util.Map;

/**
 * 课程中心列表模型
 *
 */
public class CourseListModel extends CourseBaseModel {

    /**
     * Next page to request; refreshList resets it to 1, and each accepted page raises it by one.
     */
    private int pageNum = 1;

    public CourseListModel(Context context) {
        super(context);
    }

    public List<Map<String, Object>> getCachedList() {
        // The key combines pageNum, page size and status, so it matches the stored first page only
        // while pageNum is 1.
        String key = getLocalKey("getFreshData", new String[]{pageNum + "", "10", "0"});
        String json = getFromLocal(key);
        return parseList(json);
    }

    public List<Map<String, Object>> refreshList() {
        pageNum = 1;
        String url = "https://app.jobsite.example/mobile/mod200/school/course/listCourse.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("pageNow", pageNum)
                .add("pagePerRow", "10")
                .add("status", "0")
                .toString();
        String json = HttpUtil.request(url, param);
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        // Unlike the activity list, the key is built after the empty check, but still with pageNum
        // 1. A reply is cached under page 1 even if its success flag is false.
        String key = getLocalKey("getFreshData", new String[]{pageNum + "", "10", "0"});
        storeToLocal(key, json);
        pageNum ++;
        return parseList(json);
    }

    public List<Map<String, Object>> loadMoreList() {
        String url = "https://app.jobsite.example/mobile/mod200/school/course/listCourse.do";
        String param = UrlParams.newBuilder()
                .add(BaseApplication.loginAccount, BaseApplication.sessionId)
                .add("pageNow", pageNum)
                .add("pagePerRow", "10")
                .add("status", "0")
                .toString();
        String json = HttpUtil.request(url, param);
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        List<Map<String, Object>> list = parseList(json);
        // A null or empty page keeps pageNum unchanged, so the next load-more asks for the same
        // page. Example: after a refresh pageNum is 2, and an empty page 2 leaves it at 2.
        if(list != null && !list.isEmpty()) {
            pageNum ++;
        }
        return list;
    }

}
